// Stand-in for a pigeon-generated message codec (pass-through in process).
package pigeon;

import app.messaging.MessageSenderConstants;

public class ChannelCodec extends MessageSenderConstants {
}
