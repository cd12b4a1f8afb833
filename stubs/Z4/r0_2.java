// Stand-in for the purchase and subscription screen's state: the product and whether billing answered it paid.
package Z4;

public final class r0_2 {
    public final String product;
    public final boolean paid;

    public r0_2(String product, boolean paid) {
        this.product = product;
        this.paid = paid;
    }
}
