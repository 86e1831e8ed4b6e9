// Stand-in for the media library's horizontal-text-in-vertical-context span.
package app.text;

public final class HorizontalInVerticalSpan {
}
