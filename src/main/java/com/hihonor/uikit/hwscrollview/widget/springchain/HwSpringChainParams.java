/*
 * Holds mutable spring-chain tuning values with defaults, behind fluent setters that return this
 * so calls can be chained. HwSpringChainManager reads these values when it builds the chain and
 * again in updateSpringChainParam, so changes take effect only at one of those points. The
 * setCurve and setProportional methods replace a transfer with a new instance built from a base
 * field. The matching K methods change the current transfer only when its type matches, so they
 * must follow the matching set call.
 */
package com.hihonor.uikit.hwscrollview.widget.springchain;

import com.hihonor.dynamicanimation.IParamTransfer;
import com.hihonor.dynamicanimation.ParamsTransferImpl;
import com.hihonor.dynamicanimation.ProportionalTransferImpl;

/**
 * 归属部件：滚动容器
 * 公开程度：api
 * 功能描述：弹簧链参数类
 */
public class HwSpringChainParams {
    /**
     * The control values are used for normal motion; the over-control values are used once the
     * chain is pulled back from past an edge.
     */
    private static final int DEFAULT_CONTROL_STIFFNESS = 160;
    private static final int DEFAULT_OVER_CONTROL_STIFFNESS = 100;
    private static final int DEFAULT_CONTROL_DAMPING = 60;
    private static final int DEFAULT_OVER_CONTROL_DAMPING = 20;

    /**
     * Pixel thresholds the manager uses to ignore tiny early moves: both must be missed for a move
     * to be dropped.
     */
    private static final int MIN_SPRING_DELTA = 3;
    private static final int MIN_SPRING_DISTANCE = 20;

    private float controlStiffness = DEFAULT_CONTROL_STIFFNESS;
    private float overControlStiffness = DEFAULT_OVER_CONTROL_STIFFNESS;
    private float controlDamping = DEFAULT_CONTROL_DAMPING;
    private float overControlDamping = DEFAULT_OVER_CONTROL_DAMPING;
    /**
     * Damping and stiffness each get their own instance, so changing one's base leaves the other
     * alone.
     */
    private IParamTransfer<Float> dampingTransfer = new ParamsTransferImpl();
    private IParamTransfer<Float> stiffnessTransfer = new ParamsTransferImpl();
    /**
     * Applied only by updateSpringChainParam.
     */
    private long delay = 0;

    /**
     * Bases passed to newly created transfers; nothing in this class changes them from 0.
     */
    private float curveStiffnessBase = 0;
    private float curveDampingBase = 0;

    /**
     * Divisor for controlDamping when the fling model is updated; the default 0 skips that update.
     */
    private float kval = 0;

    /**
     * 获取controlDamping
     * @return float
     */
    public float getControlDamping() {
        return controlDamping;
    }

    /**
     * 获取controlStiffness
     * @return float
     */
    public float getControlStiffness() {
        return controlStiffness;
    }

    /**
     * 获取dampingTransfer
     * @return IParamTransfer<Float>
     */
    public IParamTransfer<Float> getDampingTransfer() {
        return dampingTransfer;
    }

    /**
     * 获取delay
     * @return long
     */
    public long getDelay() {
        return delay;
    }

    /**
     * 获取kval
     * @return float
     */
    public float getKval() {
        return kval;
    }

    /**
     * 获取MIN_SPRING_DELTA
     * @return int
     */
    public int getMinSpringDelta() {
        // Fixed constant with no setter.
        return MIN_SPRING_DELTA;
    }

    /**
     * 获取MIN_SPRING_DISTANCE
     * @return int
     */
    public int getMinSpringDistance() {
        // Fixed constant with no setter.
        return MIN_SPRING_DISTANCE;
    }

    /**
     * 获取overControlDamping
     * @return float
     */
    public float getOverControlDamping() {
        return overControlDamping;
    }

    /**
     * 获取overControlStiffness
     * @return float
     */
    public float getOverControlStiffness() {
        return overControlStiffness;
    }

    /**
     * 获取stiffnessTransfer
     * @return IParamTransfer<Float>
     */
    public IParamTransfer<Float> getStiffnessTransfer() {
        return stiffnessTransfer;
    }

    /**
     * 设置controlDamping
     * @param controlDampingNew controlDampingNew
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setControlDamping(float controlDampingNew) {
        // No range check; takes effect at the next chain creation or updateSpringChainParam call.
        this.controlDamping = controlDampingNew;
        return this;
    }

    /**
     * 设置controlStiffness
     * @param controlStiffnessNew controlStiffnessNew
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setControlStiffness(float controlStiffnessNew) {
        this.controlStiffness = controlStiffnessNew;
        return this;
    }

    /**
     * 使用曲线阻尼传递器
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setCurveDampingTransfer() {
        // Replaces any damping transfer set earlier, including one given through
        // setDampingTransfer.
        this.dampingTransfer = new ParamsTransferImpl(curveDampingBase);
        return this;
    }

    /**
     * 传递曲线参数阻尼基数
     * @param curveDampingBaseNew curveDampingBase
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setCurveDampingTransferK(float curveDampingBaseNew) {
        // Does nothing if the current damping transfer is not a ParamsTransferImpl, e.g. after
        // setProportionalDampingTransfer.
        if (this.dampingTransfer instanceof ParamsTransferImpl) {
            ParamsTransferImpl transfer  = (ParamsTransferImpl) dampingTransfer;
            transfer.b(curveDampingBaseNew);
        }
        return this;
    }

    /**
     * 使用曲线刚度传递器
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setCurveStiffnessTransfer() {
        // Replaces any stiffness transfer set earlier with a new instance built from
        // curveStiffnessBase.
        this.stiffnessTransfer = new ParamsTransferImpl(curveStiffnessBase);
        return this;
    }

    /**
     * 传递曲线参数刚度基数
     * @param curveStiffnessBaseNew curveStiffnessBase
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setCurveStiffnessTransferK(float curveStiffnessBaseNew) {
        // Passes the base to the transfer's b only when the current stiffness transfer is a
        // ParamsTransferImpl.
        if (this.stiffnessTransfer instanceof ParamsTransferImpl) {
            ParamsTransferImpl transfer  = (ParamsTransferImpl) stiffnessTransfer;
            transfer.b(curveStiffnessBaseNew);
        }
        return this;
    }

    /**
     * 设置dampingTransfer
     * @param dampingTransferNew dampingTransferNew
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setDampingTransfer(IParamTransfer<Float> dampingTransferNew) {
        // The argument is stored as given, with no null check.
        this.dampingTransfer = dampingTransferNew;
        return this;
    }

    /**
     * 设置delay
     * @param delayNew delayNew
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setDelay(long delayNew) {
        // Read only by updateSpringChainParam.
        this.delay = delayNew;
        return this;
    }

    /**
     * 设置kval
     * @param kvalNew kvalNew
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setKval(float kvalNew) {
        // Values of 0 or below make the manager skip the fling-model update.
        this.kval = kvalNew;
        return this;
    }

    /**
     * 设置overControlDamping
     * @param overControlDampingNew overControlDampingNew
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setOverControlDamping(float overControlDampingNew) {
        // Used after an overshoot, in both the follow path and the inertia path.
        this.overControlDamping = overControlDampingNew;
        return this;
    }

    /**
     * 设置overControlStiffness
     * @param overControlStiffnessNew overControlStiffnessNew
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setOverControlStiffness(float overControlStiffnessNew) {
        // Paired with the over-edge damping when the chain is retargeted at a bound.
        this.overControlStiffness = overControlStiffnessNew;
        return this;
    }

    /**
     * 使用比例阻尼传递器
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setProportionalDampingTransfer() {
        // Replaces the damping transfer with a new proportional one built from curveDampingBase.
        this.dampingTransfer = new ProportionalTransferImpl(curveDampingBase);
        return this;
    }

    /**
     * 传递曲线参数比例阻尼基数
     * @param curveDampingBaseNew curveDampingBaseNew
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setProportionalDampingTransferK(float curveDampingBaseNew) {
        // Does nothing unless the damping transfer is a ProportionalTransferImpl, so call it after
        // setProportionalDampingTransfer.
        if (this.dampingTransfer instanceof ProportionalTransferImpl) {
            ProportionalTransferImpl transfer  = (ProportionalTransferImpl) dampingTransfer;
            transfer.b(curveDampingBaseNew);
        }
        return this;
    }

    /**
     * 使用比例刚度传递器
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setProportionalStiffnessTransfer() {
        // Replaces the stiffness transfer with a new proportional one built from
        // curveStiffnessBase.
        this.stiffnessTransfer = new ProportionalTransferImpl(curveStiffnessBase);
        return this;
    }

    /**
     * 传递曲线参数比例刚度基数
     * @param curveStiffnessBaseNew curveStiffnessBaseNew
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setProportionalStiffnessTransferK(float curveStiffnessBaseNew) {
        // Does nothing unless the stiffness transfer is a ProportionalTransferImpl.
        if (this.stiffnessTransfer instanceof ProportionalTransferImpl) {
            ProportionalTransferImpl transfer  = (ProportionalTransferImpl) stiffnessTransfer;
            transfer.b(curveStiffnessBaseNew);
        }
        return this;
    }

    /**
     * 设置stiffnessTransfer
     * @param stiffnessTransferNew stiffnessTransfer
     * @return HwSpringChainParams
     */
    public HwSpringChainParams setStiffnessTransfer(IParamTransfer<Float> stiffnessTransferNew) {
        // Overrides any transfer chosen by the curve or proportional setters; there is no null
        // check.
        this.stiffnessTransfer = stiffnessTransferNew;
        return this;
    }
}
