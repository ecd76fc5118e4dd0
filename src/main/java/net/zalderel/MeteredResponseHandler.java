package net.zalderel;

import com.google.firebase.perf.util.Timer;

import metrics.RequestMetrics;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import java.io.IOException;

/**
 * Records completion time, status code, content length and type into the metrics, then hands the
 * response to the wrapped handler.
 */
public class MeteredResponseHandler implements ResponseHandler {

    private final ResponseHandler handler;
    private final Timer timer;
    private final RequestMetrics metrics;

    /**
     * MeteredResponseHandler Constructor
     * @param handler ResponseHandler
     * @param timer Timer
     * @param metrics RequestMetrics
     */
    public MeteredResponseHandler(
            ResponseHandler handler, Timer timer, RequestMetrics metrics) {
        this.handler = handler;
        this.timer = timer;
        this.metrics = metrics;
    }

    @Override
    public Object handleResponse(HttpResponse response) throws IOException {
        /* Extract Metrics from HttpResponse before calling actual handler */
        this.metrics.setResponseCompletedTime(timer.c());
        // The metrics are built before the delegate runs, so they are recorded even if the
        // delegate throws.
        this.metrics.setResponseCode(response.getStatusLine().getStatusCode());

        Long networkResponseSize = ErrorLogger.getContentLength(response);
        // A null length or type leaves that metric unset instead of writing zero or an empty
        // value.
        if (null != networkResponseSize) {
            this.metrics.setResponsePayloadSize(networkResponseSize.longValue());
        }

        String contentType = ErrorLogger.getContentType(response);
        if (null != contentType) {
            this.metrics.setContentType(contentType);
        }

        this.metrics.build();
        return this.handler.handleResponse(response);
    }
}
