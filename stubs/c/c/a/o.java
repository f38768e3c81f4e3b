// Stand-in for Volley's Response under the shrunk name: its Listener and ErrorListener.
package c.c.a;

public class o {
    public interface a_2 {
        void a(t error);
    }

    public interface b_2<T> {
        void a(T response);
    }
}
