// Stand-in for BGAUpdate's progress event (not on Maven Central): bytes downloaded so far and in all.
package cn.bingoogolapple.update;

public class BGADownloadProgressEvent {
    private final long total;
    private final long progress;

    public BGADownloadProgressEvent(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }

    public boolean isNotDownloadFinished() {
        return total != progress;
    }
}
