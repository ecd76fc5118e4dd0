package net.zalderel;

import com.google.firebase.perf.util.Timer;

import metrics.RequestMetrics;

import java.io.IOException;
import java.io.OutputStream;

/** Accurately measures network traffic for a single request. */

public final class MeteredOutputStream extends OutputStream {

    private final OutputStream stream;
    private final Timer timer;
    /**
     * -1 until the first write. close reports a size only after something was written.
     */
    long bytesWritten = -1;
    RequestMetrics metrics;

    public MeteredOutputStream(OutputStream stream, RequestMetrics metrics, Timer timer) {
        this.stream = stream;
        this.metrics = metrics;
        this.timer = timer;
    }

    /**
     * The completion time is taken before the wrapped close, so time spent closing is not
     * included.
     */
    @Override public void close() throws IOException {
        if (bytesWritten != -1) {
            metrics.setRequestPayloadSize(bytesWritten);
        }
        metrics.setRequestCompletedTime(timer.c());
        try {
            stream.close();
        } catch (IOException e) {
            metrics.setResponseCompletedTime(timer.c());
            ErrorLogger.logError(metrics);
            throw e;
        }
    }

    @Override public void flush() throws IOException {
        try {
            stream.flush();
        } catch (IOException e) {
            metrics.setResponseCompletedTime(timer.c());
            ErrorLogger.logError(metrics);
            throw e;
        }
    }

    @Override public void write(byte[] buffer) throws IOException {
        try {
            stream.write(buffer);
            // Counted only after the wrapped write returns, so a write that throws adds nothing.
            bytesWritten += (long) buffer.length;
            metrics.setRequestPayloadSize(bytesWritten);
        } catch (IOException e) {
            metrics.setResponseCompletedTime(timer.c());
            ErrorLogger.logError(metrics);
            throw e;
        }
    }

    @Override public void write(byte[] buffer, int offset, int length) throws IOException {
        try {
            stream.write(buffer, offset, length);
            // Adds length, not buffer.length, because only the given slice is written.
            bytesWritten += (long) length;
            metrics.setRequestPayloadSize(bytesWritten);
        } catch (IOException e) {
            metrics.setResponseCompletedTime(timer.c());
            ErrorLogger.logError(metrics);
            throw e;
        }
    }

    @Override public void write(int oneByte) throws IOException {
        try {
            stream.write(oneByte);
            bytesWritten += 1;
            metrics.setRequestPayloadSize(bytesWritten);
        } catch (IOException e) {
            metrics.setResponseCompletedTime(timer.c());
            ErrorLogger.logError(metrics);
            throw e;
        }
    }
}
