/*
 * Writes one plugin record back to the database on whichever thread runs it. It does this by
 * calling update on the manager's PluginInfoDaoImpl, reached through the static getPluginInfoDao
 * accessor. The manager and the entity object are captured at construction, and run wraps the
 * write in NBSRunnableInstrumentation preRunMethod and sufRunMethod calls, with nbsHandler holding
 * the inspect object.
 */
package com.hihonor.magichome.pluginmanager.rnpluginmanager;

import com.hihonor.magichome.database.PluginInfoEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class RnPluginPackageManager$2 implements Runnable {
   public transient NBSRunnableInspect nbsHandler;
   final RnPluginPackageManager outer;
   final PluginInfoEntity entity;

   public RnPluginPackageManager$2(RnPluginPackageManager manager, PluginInfoEntity entity) {
      this.nbsHandler = new NBSRunnableInspect();
      this.outer = manager;
      this.entity = entity;
   }

   public void run() {
      NBSRunnableInstrumentation.preRunMethod(this);
      RnPluginPackageManager.getPluginInfoDao(this.outer).update(this.entity);
      NBSRunnableInstrumentation.sufRunMethod(this);
   }
}
