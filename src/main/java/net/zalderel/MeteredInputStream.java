package net.zalderel;

import com.google.firebase.perf.util.Timer;

import metrics.RequestMetrics;

import java.io.IOException;
import java.io.InputStream;

/** Accurately measures network traffic for a single request. */

public final class MeteredInputStream extends InputStream {

    /**
     * -1 means not yet recorded. endTime and bytesRead start unset, while startTime is taken from
     * the metrics.
     */
    private final InputStream stream;
    private final RequestMetrics metrics;
    private final Timer timer;
    private long startTime;
    private long endTime = -1;
    private long bytesRead = -1;

    public MeteredInputStream(InputStream stream, RequestMetrics metrics, Timer timer) {
        this.timer = timer;
        this.stream = stream;
        this.metrics = metrics;
        // A start time already in the metrics carries over. If it is -1, the first read or skip
        // records one instead.
        this.startTime = metrics.getResponseStartTime();
    }

    @Override
    public int available() throws IOException {
        try {
            return stream.available();
        } catch (IOException e) {
            metrics.setResponseCompletedTime(timer.c());
            ErrorLogger.logError(metrics);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        long endTime = timer.c();
        // Only the first end time counts. If end of stream was already seen, that time is kept
        // instead of the close time.
        if (this.endTime == -1) {
            this.endTime = endTime;
        }
        try {
            stream.close();
            // Size and start time are written only once recorded, so close never writes -1 into
            // the metrics.
            if (bytesRead != -1) {
                metrics.setResponsePayloadSize(bytesRead);
            }
            if (startTime != -1) {
                metrics.setResponseStartTime(startTime);
            }
            metrics.setResponseCompletedTime(this.endTime);
            metrics.build();
        } catch (IOException e) {
            // A failed close still records a completion time and logs the metrics before the
            // exception propagates.
            metrics.setResponseCompletedTime(timer.c());
            ErrorLogger.logError(metrics);
            throw e;
        }
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            int octet = stream.read();
            long now = timer.c();
            if (this.startTime == -1) {
                this.startTime = now;
            }
            // The first end-of-stream result fixes the completion time and builds the metrics.
            // Checking endTime keeps this from happening twice.
            if (octet == -1 && this.endTime == -1) {
                this.endTime = now;
                metrics.setResponseCompletedTime(this.endTime);
                metrics.build();
            } else {
                // The size is pushed after every read, so the metrics stay current even before
                // close.
                bytesRead++;
                metrics.setResponsePayloadSize(bytesRead);
            }
            return octet;
        } catch (IOException e) {
            metrics.setResponseCompletedTime(timer.c());
            ErrorLogger.logError(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] b) throws IOException {
        try {
            int result = stream.read(b);
            long now = timer.c();
            if (this.startTime == -1) {
                this.startTime = now;
            }
            if (result == -1 && this.endTime == -1) {
                this.endTime = now;
                metrics.setResponseCompletedTime(this.endTime);
                metrics.build();
            } else {
                // result is the number of bytes just read. It can be 0, for example for an empty
                // array.
                bytesRead += result;
                metrics.setResponsePayloadSize(bytesRead);
            }
            return result;
        } catch (IOException e) {
            metrics.setResponseCompletedTime(timer.c());
            ErrorLogger.logError(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        try {
            int result = stream.read(b, offset, length);
            long now = timer.c();
            if (this.startTime == -1) {
                this.startTime = now;
            }
            if (result == -1 && this.endTime == -1) {
                this.endTime = now;
                metrics.setResponseCompletedTime(this.endTime);
                metrics.build();
            } else {
                bytesRead += result;
                metrics.setResponsePayloadSize(bytesRead);
            }
            return result;
        } catch (IOException e) {
            metrics.setResponseCompletedTime(timer.c());
            ErrorLogger.logError(metrics);
            throw e;
        }
    }

    @Override
    public void reset() throws IOException {
        try {
            stream.reset();
        } catch (IOException e) {
            metrics.setResponseCompletedTime(timer.c());
            ErrorLogger.logError(metrics);
            throw e;
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            long result = stream.skip(byteCount);
            long now = timer.c();
            if (this.startTime == -1) {
                this.startTime = now;
            }
            // Unlike the reads, reaching the end here records the completion time without building
            // the metrics.
            if (result == -1 && this.endTime == -1) {
                this.endTime = now;
                metrics.setResponseCompletedTime(this.endTime);
            } else {
                bytesRead += result;
                metrics.setResponsePayloadSize(bytesRead);
            }
            return result;
        } catch (IOException e) {
            metrics.setResponseCompletedTime(timer.c());
            ErrorLogger.logError(metrics);
            throw e;
        }
    }
}
