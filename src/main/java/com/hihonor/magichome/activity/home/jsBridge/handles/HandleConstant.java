/*
 * Groups seven empty nested interfaces, Timbre, Role, AiCompanion, HTG, IPC, Key and AiAgent. None
 * of them declares any members.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

public class HandleConstant {


    public interface Timbre {


    }

    public interface Role {

    }

    public interface AiCompanion {


    }

    public interface HTG {

    }

    public interface IPC {



    }

    public interface Key {

    }

    public interface AiAgent {

    }

}
