/*
 * Acts as a Java proxy, identified only by refnum, for a native-side video info record with five
 * int fields: Code, Qos, Fps, Format and Render. Fields are reached through native getters and
 * setters, and equals, hashCode and toString use their live values.
 */
package user;

// VideoInfo video info
public final class VideoInfo implements go.Seq.Proxy {
    static {
        // Runs once at class initialization, before any constructor or native method here
        // executes.
        User.touch();
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps an existing refnum without allocating a new native record.
     */
    public VideoInfo(final int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Allocates a new native record through __New, then registers its refnum with go.Seq.
     */
    public VideoInfo() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof VideoInfo)) {
            return false;
        }
        final VideoInfo that = (VideoInfo) obj;
        // Simple field equality check on value type int
        if (this.getCode() != that.getCode()) {
            return false;
        }
        // Simple field equality check on value type int
        if (this.getQos() != that.getQos()) {
            return false;
        }
        // Simple field equality check on value type int
        if (this.getFps() != that.getFps()) {
            return false;
        }
        // Simple field equality check on value type int
        if (this.getFormat() != that.getFormat()) {
            return false;
        }
        // Simple field equality check on value type int
        if (this.getRender() != that.getRender()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each int is boxed so Arrays.hashCode combines the fields in order. The hash follows
        // setter changes.
        return java.util.Arrays.hashCode(new Object[] {
            Integer.valueOf(getCode			()),
            Integer.valueOf(getQos			()),
            Integer.valueOf(getFps			()),
            Integer.valueOf(getFormat			()),
            Integer.valueOf(getRender			()),

        });
    }

    public final native int getCode();

    public final native void setCode(final int x);

    public final native int getQos();

    public final native void setQos(final int x);

    public final native int getFps();

    public final native void setFps(final int x);

    public final native int getFormat();

    public final native void setFormat(final int x);

    public final native int getRender();

    public final native void setRender(final int x);

    @Override
    public String toString() {
        // For example VideoInfo{Code:0,Qos:2,Fps:25,Format:1,Render:0,}, with a comma after the
        // last field too.
        final StringBuilder b = new StringBuilder();
        b.append("VideoInfo").append("{");
        b.append("Code:").append(getCode()).append(",");
        b.append("Qos:").append(getQos()).append(",");
        b.append("Fps:").append(getFps()).append(",");
        b.append("Format:").append(getFormat()).append(",");
        b.append("Render:").append(getRender()).append(",");
        return b.append("}").toString();
    }
}
