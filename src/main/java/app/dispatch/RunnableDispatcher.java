/*
 * Runs one small task on a stored target, chosen by kind, so that many different jobs can be
 * posted to handlers or executors as this one Runnable type. Each branch casts target to the type
 * it expects, so kind and target must agree or run throws ClassCastException. Branches drain an
 * instance manager's release queue and send removeStrongReference messages over a Flutter pigeon
 * channel, repost a vsync callback, dispose a controller, run a blocking SSDP receive loop, and
 * restore a fragment's saved view state. Others hand a dispatcher's current value to its callback,
 * or pass the target to a static helper on a library class.
 */
package app.dispatch;

import androidx.fragment.app.Fragment;

import app.webview.bridge.ResultCallback;

import kotlin.jvm.internal.TypeIntrinsics;

import controllers.ControllerHolder;

import app.media.FrameCallbackOwner;

import hosts.LifecycleHost;

import io.sentry.android.core.internal.util.AndroidConnectionStatusProvider;
import io.sentry.android.core.performance.AppStartMetrics;
import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.screenshot.CanvasStrategy;
import io.sentry.flutter.SentryFlutterReplayRecorder;
import io.sentry.logger.LoggerBatchProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import lifecycles.Lifecycle;

import kotlin.jvm.internal.markers.KMappedMarker;

import org.apache.tika.parser.external.ExternalParser;

import pigeon.ChannelCodec;
import pigeon.ChannelCall;

import ssdp.SsdpCallbackHolder;
import ssdp.SsdpDiscovery;
import ssdp.SsdpErrorEvent;
import ssdp.SsdpListener;

import callbacks.CallbackRegistry;

import tasks.Dispatcher;

import kotlin.collections.CollectionsKt;

public final class RunnableDispatcher implements Runnable {
    /**
     * Values 0 to 15 have their own branches, and any other value stops a Lifecycle.
     */
    public final int kind;
    public final Object target;

    public RunnableDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // The kind selects which task is run on the wrapped target.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Drain queued release requests, tell the host side to drop each strong reference, then reschedule.
                InstanceManager releaser = (InstanceManager) this.target;
                // Once released is set, nothing is drained and cleanupTask is not reposted, so the
                // periodic cleanup stops.
                if (!releaser.released) {
                    while (true) {
                        // poll returns null when the queue is empty, which ends the drain for this
                        // pass.
                        InstanceManager.ReleaseRequest nextRequest = (InstanceManager.ReleaseRequest) releaser.queue.poll();
                        if (nextRequest == null) {
                            break;
                        }
                        Map map = releaser.requestIds;
                        // Any map carrying Kotlin's KMappedMarker makes throwCce throw
                        // ClassCastException, so remove is only reached on a plain map and the
                        // throw null is never reached.
                        if (map instanceof KMappedMarker) {
                            TypeIntrinsics.throwCce(map, "kotlin.collections.MutableMap");
                            throw null;
                        }
                        // A request with no recorded id gives null and is skipped, so each id is
                        // released only once.
                        Long id = (Long) map.remove(nextRequest);
                        if (id != null) {
                            long longValue = id.longValue();
                            // The local entries are dropped before the message is sent, whatever
                            // the reply turns out to be.
                            releaser.instances.remove(id);
                            releaser.refs.remove(id);
                            InstanceHostBase.ReleaseCallback releaseCallback = releaser.callback;
                            RemoveStrongReferenceRequest request = new RemoveStrongReferenceRequest(longValue);
                            BridgeApi holder = releaseCallback.holder;
                            ChannelCodec codec = (ChannelCodec) BridgeApi.codec.getValue();
                            // The id goes out as a one-element list, and the reply goes to a
                            // ResultCallback of kind 2 that wraps the request.
                            new ChannelCall<>(holder.messenger,
                                    "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                    codec, null).send(CollectionsKt.listOf(id), new ResultCallback(request, 2));
                        }
                    }
                    // Reposted after delayMillis, even when the queue was empty.
                    releaser.handler.postDelayed(releaser.cleanupTask, releaser.delayMillis);
                    return;
                }
                return;
            case 1:
                FrameCallbackOwner.VsyncCallback vsyncCallback = (FrameCallbackOwner.VsyncCallback) this.target;
                vsyncCallback.owner.postVsyncCallback(vsyncCallback);
                return;
            case 2:
                ((ControllerHolder) this.target).controller.dispose();
                return;
            case 3:
                // Read SSDP responses until the socket is gone or closed.
                SsdpListener ssdpListener = (SsdpListener) this.target;
                // Throws NullPointerException at once if target is null.
                ssdpListener.getClass();
                // Datagrams longer than 2048 bytes are cut to the buffer size, and the one packet
                // is reused for every receive.
                byte[] buffer = new byte[2048];
                DatagramPacket datagramPacket = new DatagramPacket(buffer, 2048);
                while (true) {
                    // The socket field is read again on each pass, so clearing or closing it
                    // elsewhere ends the loop at the next check. Closing it while receive blocks
                    // raises a SocketException, which is an IOException, and the loop then
                    // returns.
                    DatagramSocket datagramSocket = ssdpListener.socket;
                    if (datagramSocket != null) {
                        if (!datagramSocket.isClosed()) {
                            try {
                                ssdpListener.socket.receive(datagramPacket);
                                String response = new String(datagramPacket.getData(), 0, datagramPacket.getLength(), StandardCharsets.UTF_8);
                                System.out.println("Received SSDP response: " + response);
                                SsdpCallbackHolder ssdpCallbackHolder = ssdpListener.callbackHolder;
                                if (ssdpCallbackHolder != null) {
                                    ((SsdpDiscovery) ssdpCallbackHolder.discovery).errorCount = 0;
                                    SsdpDiscovery discovery = (SsdpDiscovery) ssdpCallbackHolder.discovery;
                                    if (discovery.callback != null) {
                                        // Delivered through discovery.handler, and only while the
                                        // discovery has a callback set.
                                        discovery.handler.post(new MainThreadTask(discovery, response, 4));
                                    }
                                }
                            } catch (IOException e) {
                                SsdpCallbackHolder errorHolder = ssdpListener.callbackHolder;
                                if (errorHolder != null) {
                                    String message = e.getMessage();
                                    SsdpDiscovery ssdpDiscovery = (SsdpDiscovery) errorHolder.discovery;
                                    if (ssdpDiscovery.callback != null) {
                                        // The message comes from getMessage and may be null.
                                        ssdpDiscovery.handler.post(new SsdpErrorEvent(ssdpDiscovery, "UPNP_ERROR", message, 0));
                                    }
                                }
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            case 4:
                Fragment fragment = (Fragment) this.target;
                // The state is applied once and then cleared, so a second run restores nothing.
                fragment.mViewLifecycleOwner.mSavedStateRegistryController.performRestore(fragment.mSavedViewRegistryState);
                fragment.mSavedViewRegistryState = null;
                return;
            case 5:
                Dispatcher.Task task = (Dispatcher.Task) this.target;
                // If get returns null, the current value is not read or delivered.
                Dispatcher.Callback callback = task.callback.get();
                if (callback != null) {
                    callback.onResult(task.dispatcher.current());
                    return;
                }
                return;
            case 6:
                ((CallbackRegistry.ReadyCallback) this.target).onReady();
                return;
            case 7:
                AndroidConnectionStatusProvider.e((AndroidConnectionStatusProvider) this.target);
                return;
            case 8:
                AppStartMetrics.a((AppStartMetrics) this.target);
                return;
            case 9:
                NdkScopeObserver.a((NdkScopeObserver) this.target);
                return;
            case 10:
                ReplayIntegration.b((ReplayIntegration) this.target);
                return;
            case 11:
                CanvasStrategy.a((CanvasStrategy) this.target);
                return;
            case 12:
                SentryFlutterReplayRecorder.b((SentryFlutterReplayRecorder) this.target);
                return;
            case 13:
                LoggerBatchProcessor.a((LoggerBatchProcessor) this.target);
                return;
            case 14:
                LifecycleHost lifecycleHost = (LifecycleHost) this.target;
                // The closing flag is set before shutdown begins.
                lifecycleHost.closing = true;
                lifecycleHost.shutdown();
                return;
            case 15:
                ExternalParser.a((InputStream) this.target);
                return;
            default:
                ((Lifecycle) this.target).stop();
                return;
        }
    }
}
