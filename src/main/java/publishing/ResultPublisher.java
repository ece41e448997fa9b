/*
 * Pushes one value per publish call to the sink's f method: the source's value wrapped in b2.b_2
 * when check accepts the payload, otherwise the shared b2.a_2.a instance.
 */
package publishing;

import n3.t_2;
import n3.u_2;

public final class ResultPublisher {

    public final ResultSource source;
    public final u_2 sink;

    public ResultPublisher(final ResultSource source, final u_2 sink) {
        this.source = source;
        this.sink = sink;
    }

    public final void publish(final Object payload) {
        final ResultSource src = source;
        b2.c_2 successValue =
            src.check(payload) ?
            new b2.b_2(src.value()) :
            b2.a_2.a;
        ((t_2)sink).f(successValue);
    }
}
