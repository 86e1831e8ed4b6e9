package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The instance manager: each object shared with the Flutter side is kept under a long id, strongly
 * until the Flutter side lets it go and weakly after. Weak references the collector clears land
 * in {@code queue}, which {@link RunnableDispatcher} kind 0 drains every {@code delayMillis} on
 * the main thread.
 */
public final class InstanceManager {
    public final Map<Object, Long> idsByInstance = new WeakHashMap<>();
    public final Map<Long, ReleaseRequest> instances = new HashMap<>();
    public final Map<Long, Object> refs = new HashMap<>();
    public final Map<ReleaseRequest, Long> requestIds = new HashMap<>();
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable cleanupTask = new RunnableDispatcher(this, 0);
    public final long delayMillis = 3000;
    public final InstanceHostBase.ReleaseCallback callback;
    public boolean released;

    public InstanceManager(InstanceHostBase.ReleaseCallback callback) {
        this.callback = callback;
        this.handler.postDelayed(this.cleanupTask, this.delayMillis);
    }

    public boolean containsInstance(Object instance) {
        return this.idsByInstance.containsKey(instance);
    }

    public void addInstance(long id, Object instance) {
        ReleaseRequest request = new ReleaseRequest(instance, this.queue);
        this.idsByInstance.put(instance, id);
        this.instances.put(id, request);
        this.requestIds.put(request, id);
        this.refs.put(id, instance);
    }

    public Object getInstance(long id) {
        ReleaseRequest request = this.instances.get(id);
        if (request == null) {
            return null;
        }
        return request.get();
    }

    /** The weak reference of one instance; it is queued once the instance is collected. */
    public static final class ReleaseRequest extends WeakReference<Object> {
        public ReleaseRequest(Object instance, ReferenceQueue<Object> queue) {
            super(instance, queue);
        }
    }
}
