/*
 * List view over a CheckoutViewModel whose get reads elements forward through elementAt or
 * backward through reversedElementAt, chosen by kind.
 */
package app.encoders;

public final class SwitchBackedView extends ChatFragment {
    public final int kind;
    public final CheckoutViewModel source;

    public SwitchBackedView(CheckoutViewModel checkoutViewModel, int kind) {
        super(checkoutViewModel);
        this.kind = kind;
        this.source = checkoutViewModel;
    }

    @Override
    public final Object get(int index) {
        // Only kind 0 reads forward; every other value, negatives included, takes the reversed
        // path.
        switch (this.kind) {
            case 0:
                return CheckoutViewModel.elementAt(this.source, index);
            default:
                return CheckoutViewModel.reversedElementAt(this.source, index);
        }
    }
}
