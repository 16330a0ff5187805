/*
 * Keeps the POSObserver it is given and has no other behaviour.
 */
package px.peasx.v20.pos.entr.utils;

public class POS_UIActions {

    public POS_UIActions(POSObserver observer) {
        this.observer = observer;
    }

    POSObserver observer;
}
