// Stand-in for Compose's composableLambda(composer, key, block): a group under the key, then the block itself.
package Q6;

public final class n_2 {
    private n_2() {
    }

    public static Object b(h0.u_2 composer, int key, Object block) {
        composer.S(key);
        composer.p(false);
        return block;
    }
}
