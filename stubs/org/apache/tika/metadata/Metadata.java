// Stand-in for the content-parsing library's org.apache.tika.metadata.Metadata: a type only.
package org.apache.tika.metadata;

public class Metadata {
}
