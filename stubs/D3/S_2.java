// Stand-in for the image picker plugin's result adapter over the channel reply.
package D3;

import app.messaging.Responder;
import java.util.Arrays;

public class S_2 {
    public final Responder<Object> reply;
    public final int kind;

    public S_2(Responder<Object> reply, int kind) {
        this.reply = reply;
        this.kind = kind;
    }

    public void error(Throwable error) {
        String code = error instanceof w3.e_2 ? ((w3.e_2) error).code : error.getClass().getSimpleName();
        reply.send(Arrays.asList(code, error.getMessage(), null));
    }
}
