/*
 * Describes a print job's status: its state and result strings, the printer's blocked reasons, an
 * optional certificate, a slow-transport flag and an error code. Instances are assembled through
 * the nested Builder, whose build call returns a copy of the builder's working status. The blocked
 * reasons drive both getStatusCode and getStatusMessage, each of which picks the first reason it
 * recognises. The static reasonMessages table supplies the text for getStatusMessage.
 */
package com.android.bips.ipp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class JobStatus {
    public int id = -1;
    public String jobState;
    /**
     * Insertion-ordered set, so the earliest reason added takes priority in both status methods,
     * and adding the same reason again keeps its first position.
     */
    public final Set<String> blockedReasons;

    /**
     * Maps each recognised reason to a string resource. Its keys are exactly the reasons
     * getStatusCode handles, so both methods settle on the same reason, and a new reason belongs
     * in both places.
     */
    public static final Map<String,Integer> reasonMessages = new HashMap<>();
    static {
        reasonMessages.put("cover-open", com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_door_open);
        reasonMessages.put("jam", com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_jammed);
        reasonMessages.put("input-media-supply-empty", com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_out_of_paper);
        reasonMessages.put("service-request", com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_check);
        reasonMessages.put("marker-ink-empty", com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_out_of_ink);
        reasonMessages.put("marker-toner-empty", com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_out_of_toner);
        reasonMessages.put("marker-ink-almost-empty", com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_low_on_ink);
        reasonMessages.put("marker-ink-really-low", com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_low_on_ink);
        reasonMessages.put("marker-toner-almost-empty", com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_low_on_toner);
        reasonMessages.put("device-busy", com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_busy);
        reasonMessages.put("device-offline", com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_offline);
        reasonMessages.put("bad-certificate", com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_bad_certificate);
    }
    public String jobResult;
    public byte[] certificate;
    public boolean transportSlowly = false;
    /**
     * Stays 600110 unless setErrorCode or a builder replaces it; toString leaves it out.
     */
    public int errorCode = 600110;

    public JobStatus() {
        blockedReasons = new LinkedHashSet<>();
    }

    /**
     * Copies each field, but blockedReasons is the source's own Set object, not a copy, so adding
     * or clearing reasons through either status is seen by both.
     */
    private JobStatus(JobStatus jobStatus) {
        this.id = jobStatus.id;
        this.jobState = jobStatus.jobState;
        this.jobResult = jobStatus.jobResult;
        this.blockedReasons = jobStatus.blockedReasons;
        this.certificate = jobStatus.certificate;
        this.transportSlowly = jobStatus.transportSlowly;
        this.errorCode = jobStatus.errorCode;
    }

    public static int setId(JobStatus status, int id) {
        status.id = id;
        return id;
    }

    public static String setJobState(JobStatus status, String jobState) {
        status.jobState = jobState;
        return jobState;
    }

    public static String setJobResult(JobStatus status, String jobResult) {
        status.jobResult = jobResult;
        return jobResult;
    }

    public static byte[] setCertificate(JobStatus status, byte[] certificate) {
        status.certificate = certificate;
        return certificate;
    }

    /**
     * Returns the live set, not a copy; the Builder's add and clear calls work through this.
     */
    public static Set getBlockedReasons(JobStatus status) {
        return status.blockedReasons;
    }

    public static boolean setTransportSlowly(JobStatus status, boolean transportSlowly) {
        status.transportSlowly = transportSlowly;
        return transportSlowly;
    }

    public static int setErrorCode(JobStatus status, int errorCode) {
        status.errorCode = errorCode;
        return errorCode;
    }

    /**
     * Walks the reasons in insertion order and returns the code for the first recognised one,
     * skipping unknown reasons. An empty set, service-request, or no recognised reason gives 111.
     * For example, reasons ["x-unknown", "jam", "cover-open"] give 107, because jam comes before
     * cover-open.
     */
    public int getStatusCode() {
        if (blockedReasons.isEmpty()) {
            return 111;
        }

        for (String reason : blockedReasons) {
            switch (reason) {
                case "input-media-supply-empty":
                    return 101;
                case "marker-ink-empty":
                    return 102;
                case "marker-toner-empty":
                    return 103;
                case "marker-toner-almost-empty":
                    return 105;
                case "marker-ink-almost-empty":
                case "marker-ink-really-low":
                    return 104;
                case "device-busy":
                    return 100;
                case "cover-open":
                    return 106;
                case "jam":
                    return 107;
                case "device-offline":
                    return 108;
                case "bad-certificate":
                    return 109;
                case "service-request":
                    // just check the status on the printer
                    return 111;
                default:
                    // unknown reason: look at the next one
                    continue;
            }
        }

        // just check the status on the printer
        return 111;
    }

    /**
     * Uses the same first-match rule as getStatusCode, applied through reasonMessages. With no
     * reasons, or none in the table, it falls back to the printer_check text, which is also what
     * service-request gets.
     */
    public String getStatusMessage(@NonNull Context context) {
        for (String reason : blockedReasons) {
            if (reasonMessages.containsKey(reason)) {
                return context.getString(reasonMessages.get(reason));
            }
        }

        return context.getString(com.hihonor.hwddmp.arkmiddlesdk.R.string.printer_check);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getId() {
        return id;
    }

    public String getJobResult() {
        return jobResult;
    }

    public String getJobState() {
        return jobState;
    }

    /**
     * True only when jobResult is neither null nor empty.
     */
    public boolean hasJobResult() {
        return !TextUtils.isEmpty(this.jobResult);
    }

    @Override
    public String toString() {
        // Shows only whether a certificate is present, not its bytes.
        return "JobStatus{" +
                "id=" + id +
                ", jobState=" + jobState +
                ", jobResult=" + jobResult +
                ", blockedReasons=" + blockedReasons +
                ", certificate=" + (certificate != null) +
                ", isTransportSlowly=" + transportSlowly +
                '}';
    }

    /**
     * Accumulates changes on its own working status; each setter returns the builder for chaining.
     */
    public static class Builder {
        public final JobStatus status;

        public Builder() {
            status = new JobStatus();
        }

        /**
         * Starts from a copy of an existing status. Because that copy shares the reason set,
         * addBlockedReason and clearBlockedReasons here also change the status passed in.
         */
        public Builder(JobStatus jobStatus) {
            status = new JobStatus(jobStatus);
        }

        public Builder setId(int id) {
            JobStatus.setId(status, id);
            return this;
        }

        public Builder setJobState(String jobState) {
            JobStatus.setJobState(status, jobState);
            return this;
        }

        public Builder setJobResult(String jobResult) {
            JobStatus.setJobResult(status, jobResult);
            return this;
        }

        public Builder setTransportSlowly(boolean transportSlowly) {
            JobStatus.setTransportSlowly(status, transportSlowly);
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            JobStatus.setErrorCode(status, errorCode);
            return this;
        }

        public Builder addBlockedReason(String value) {
            JobStatus.getBlockedReasons(status).add(value);
            return this;
        }

        public Builder clearBlockedReasons() {
            JobStatus.getBlockedReasons(status).clear();
            return this;
        }

        public Builder setCertificate(byte[] der) {
            JobStatus.setCertificate(status, der);
            return this;
        }

        /**
         * Returns a fresh copy, so later scalar setter calls on the builder leave it unchanged. It
         * still shares the builder's reason set, so later reason changes show up in it.
         */
        public JobStatus build() {
            return new JobStatus(status);
        }
    }
}
