package b.a.a;

/**
 * Stand-in for the obfuscated class b.a.a.d (origin unknown, not served by the registry); only
 * the members this app calls. BaseApi passes it each freshly parsed server result: a null check
 * that throws NullPointerException for a missing result.
 */
public final class d_2 {

    private d_2() {
    }

    public static void a(Object value) {
        if (value == null) {
            throw new NullPointerException("result");
        }
    }
}
