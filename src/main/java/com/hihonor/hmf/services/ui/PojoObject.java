/*
 * Interface that declares no methods and only extends IMessageEntity, so each implementer is also
 * an IMessageEntity.
 */
package com.hihonor.hmf.services.ui;

import com.hihonor.hmf.orb.IMessageEntity;

public interface PojoObject extends IMessageEntity {

}
