// Stand-in for the ad SDK's ad request and its builder (obfuscated names): carries nothing.
package z0;

public class e_2 {
    public static class a_2 {
        /** Builds the request. */
        public e_2 d() {
            return new e_2();
        }
    }
}
