/*
 * One holder class nests fourteen interfaces named for diagnosis concerns, such as sources,
 * network types, broadcast actions and policy modes. None of the interfaces declares a member in
 * this code.
 */
package com.hihonor.cloudservice.framework.netdiag.util;

/**
 * The constants class has common parameters
 */
public class Contants {
    public interface NetDiagBase {
    }

    public interface Source {
    }

    public interface NetType {
    }

    public interface BroadcastAction {
    }

    public interface SignalThreshold {
    }

    public interface NetDiagDistinguish {
    }

    public interface DetectModel {
    }

    public interface PolicyMode {
    }

    public interface ExceptionCode {
    }

    public interface Connect {
    }

    public interface SysControl {
    }

    public interface HttpDetect {
    }

    public interface SysControlType {
    }

    public interface ControlPolicyType {
    }
}
