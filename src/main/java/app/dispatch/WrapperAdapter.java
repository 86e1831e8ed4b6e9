/*
 * Adds nothing to BaseAdapter; it only passes the instance host to BaseAdapter's constructor.
 */
package app.dispatch;

public final class WrapperAdapter extends BaseAdapter {
    public WrapperAdapter(InstanceHostBase instanceHost) {
        super(instanceHost);
    }
}
