/*
 * Models a one-dimensional damped spring m·x'' + c·x' + k·x = 0, where x is the displacement from
 * targetPosition. Setters, retarget and setPositionAndVelocity read the current state, call
 * createSolution to pick the critically damped, over damped or under damped closed form, and store
 * it with a new startTime. Each Solution computes its settle time when constructed, by bracketing
 * and Newton iteration on position, and keeps it in rootTime. getDurationMillis turns rootTime
 * into milliseconds. The position getter adds targetPosition to the solution's displacement, and a
 * negative time argument means the seconds elapsed since startTime on SystemClock.elapsedRealtime.
 */
package com.hihonor.dynamicanimation;

import android.os.SystemClock;

import java.math.BigDecimal;

public class SpringModelBase extends PhysicalModelBase {
    /**
     * Equals 0.001, built by exact decimal division.
     */
    public static final float MIN_STEP = new BigDecimal("1").divide(new BigDecimal("1000")).floatValue();
    /**
     * These are only defaults; the constructor and reconfigure replace them with clamped values.
     */
    public float mass = 1f, stiffness = 800f, damping = 15f;
    /**
     * Null until a setter or retarget builds one; while it is null the position, velocity and
     * acceleration getters return 0.
     */
    public Solution solution;

    /**
     * Leaves solution null and all start state at zero, so nothing moves until a setter creates a
     * solution. Mass is fixed at 1, and stiffness and damping use the same ranges as reconfigure.
     */
    public SpringModelBase(float stiffness, float damping, float valueThreshold) {
        super.setValueThreshold(valueThreshold);
        this.mass = 1;
        this.stiffness = Math.min(Math.max(1, stiffness), 999);
        this.damping = Math.min(Math.max(1, damping), 99);
        this.solution = null;
        this.startTime = 0L;
        this.startPosition = 0;
        this.targetPosition = 0;
        this.startVelocity = 0;
    }

    /**
     * Solves for displacement x with x(0) = position and x'(0) = velocity, choosing the case by
     * comparing damping² with 4·mass·stiffness. Example with mass 1, stiffness 800, damping 15:
     * 225 < 3200, so the under damped branch runs with w ≈ 27.27 and gamma = -7.5.
     */
    public Solution createSolution(float position, float velocity) {
        Solution solution;
        float s1 = damping * damping;
        float s2 = 4f * mass * stiffness;
        float rootTmpStiffness = s1 - s2;
        // This is exact float equality, so only values where damping² equals 4·mass·stiffness in
        // float take the critically damped path; near misses fall into the other branches.
        if (Float.compare(s1, s2) == 0) {
            // Damping ratio = 1 (critically damped)
            float r = (-damping) / (2 * mass);
            // For a double root r, x'(0) = r·C1 + C2 gives C2. Example with stiffness 100 and
            // damping 20: r = -10, and position 1 with velocity 0 gives C2 = 10.
            solution = new Solution1(position, velocity - r * position, r);
        } else if (Float.compare(s1, s2) > 0) {
            // Damping ratio > 1 (over damped)
            float r1 = (float) ((-damping - Math.sqrt(rootTmpStiffness)) / (2 * mass));
            float r2 = (float) ((-damping + Math.sqrt(rootTmpStiffness)) / (2 * mass));
            // c1 + c2 = position and r1·c1 + r2·c2 = velocity give these coefficients. Example
            // with stiffness 21 and damping 10: r1 = -7, r2 = -3, and position 1 with velocity 0
            // gives c2 = 1.75 and c1 = -0.75.
            float c2 = (velocity - r1 * position) / (r2 - r1);
            float c1 = position - c2;
            solution = new Solution2(c1, c2, r1, r2);
        } else {
            // Damping ratio < 1 (under damped)
            float w = (float) (Math.sqrt(s2 - s1) / (2 * mass));
            float gamma = (-damping) / (2 * mass);
            float c1 = position;
            // Comes from x'(0) = gamma·c1 + w·c2 = velocity; w is positive here because s2 > s1.
            float c2 = (velocity - gamma * position) / w;
            solution = new Solution3(c1, c2, w, gamma);
        }
        return solution;
    }

    /**
     * Base type for the closed-form displacement curves. Each getter writes its result into the
     * matching field, so those fields hold the last value computed. rootTime holds the settle time
     * in seconds, or -1 when a search hits its iteration cap.
     */
    public abstract class Solution {
        /**
         * Seventeen samples span sixteen equal steps of the window that findRoot scans.
         * interpolateCrossing reads them, so findRoot must fill them first.
         */
        public float[] samples = new float[17];
        public float position = 0f, velocity = 0f, acceleration = 0f;
        public float rootTime = 0f;

        /**
         * Receives an iteration count as time. A count above 999 turns the result into -1, which
         * getDurationMillis maps to 500 ms; otherwise the second argument is returned unchanged.
         */
        public final float validateRoot(float time, float threshold) {
            if (time > 999f) {
                return -1f;
            }
            return threshold;
        }

        public abstract float getPosition(float time);

        public abstract float getVelocity(float time);

        public abstract float getAcceleration(float time);

        public abstract float getSettleTime();

        public abstract float getPeakTime();

        /**
         * Interpolates linearly on the current samples for the first step whose later sample
         * reaches threshold. The direction comes from the sign of the velocity at the window
         * midpoint. Example: start 0, end 1.6 (step 0.1), rising, samples[2] = 0.3 and samples[3]
         * = 0.5 with threshold 0.4 give 0 + (2 + 0.5)·0.1 = 0.25. A flat step returns its left
         * edge, and when there is no crossing the result is end.
         */
        public final float interpolateCrossing(float threshold, float start, float end) {
            final float timeInterval = end - start;
            final float step = timeInterval / 16f;
            boolean risingEdge = getVelocity(
                    new BigDecimal(end + start).divide(new BigDecimal("2")).floatValue()) > 0;
            for (int i = 1; i < 17; i++) {
                float k1 = samples[i];
                float k2 = samples[i - 1];
                float k3 = k1 - k2;
                if (risingEdge && k1 >= threshold) {
                    if (k3 == 0) {
                        return start + (i - 1) * step;
                    }
                    return start + ((i - 1) + (threshold - k2) / k3) * step;
                }
                if (!risingEdge && k1 <= threshold) {
                    if (k3 == 0) {
                        return start + (i - 1) * step;
                    }
                    // Measured back from sample i instead of forward from i - 1; algebraically
                    // this is the same point as the rising formula.
                    return start + (i - (k1 - threshold) / k3) * step;
                }
            }
            return end;
        }

        /**
         * Looks for the time the displacement settles near zero within [start, end]. It samples
         * the window, picks the first step where position crosses +valueThreshold or
         * -valueThreshold, narrows end by interpolation, and then runs Newton steps t -= x/x'
         * until |x| ≤ valueThreshold. It returns start when no crossing is sampled, and -1 through
         * validateRoot when 999 Newton steps are not enough.
         */
        public float findRoot(float start, float end) {
            final float timeInterval = end - start;
            final float step = timeInterval / 16f;
            boolean found = false;
            float threshold = valueThreshold;
            for (int j = 0; j < 17; j++) {
                samples[j] = getPosition(start + j * step);
            }
            int i = 1;
            while (i < 17) {
                // A negative product means the two samples lie on opposite sides of
                // +valueThreshold; the next test does the same for -valueThreshold.
                if ((samples[i - 1] - valueThreshold) * (samples[i] - valueThreshold) < 0) {
                    found = true;
                    threshold = valueThreshold;
                    break;
                }
                if ((samples[i - 1] + valueThreshold) * (samples[i] + valueThreshold) < 0) {
                    found = true;
                    threshold = -valueThreshold;
                    break;
                }
                i++;
            }
            boolean valid = found;
            if (!valid) {
                return start;
            }
            float previousEnd = end;
            end = interpolateCrossing(threshold, start, end);
            // Resamples the shrunk window while the interpolated end is still inside the band and
            // keeps moving back by at least ROOT_TOLERANCE/1000, which pulls end toward the first
            // entry into the band.
            while (Math.abs(getPosition(end)) < valueThreshold && previousEnd - end >= ROOT_TOLERANCE / 1000.0F) {
                final float timeIntervalTmp = end - start;
                final float stepTmp = timeIntervalTmp / 16f;
                for (int j = 0; j < 17; j++) {
                    samples[j] = getPosition(start + j * stepTmp);
                }
                previousEnd = end;
                end = interpolateCrossing(threshold, start, end);
            }
            final float pos = getPosition(end);
            float t = pos, v = getVelocity(end);
            int k = 0;
            while (isAboveLowerBound(Math.abs(t), valueThreshold, 0F)) {
                // k++ tests before it increments, so a break leaves k at 1000 and validateRoot
                // returns -1.
                if (k++ < 999f) {
                    end = (end - t / v);
                    t = getPosition(end);
                    v = getVelocity(end);
                } else {
                    break;
                }
            }
            return validateRoot(k, end);
        }

        /**
         * Stores in rootTime the time at which the displacement reaches |x| ≤ valueThreshold; the
         * over and critically damped cases pass their peak-speed time as max. A finite,
         * non-negative max is first halved toward min until |x| there is at least valueThreshold,
         * giving a start point before settling. Newton steps then run from that point, or from min
         * when max is negative, infinite or NaN. rootTime is set to high if bisection passes its
         * cap, and to -1 if Newton does.
         */
        public void solveRoot(float min, float max) {
            int k = 0;
            float position, velocity;
            float low = min;
            float high = max;
            if (max >= 0 && !Float.isInfinite(max) && !Float.isNaN(max)) {
                position = getPosition(high);
                while (isBelowLowerBound(Math.abs(position), valueThreshold, 0F)) {
                    if (++k <= 999f) {
                        // low stays at min during this loop, so each step halves the distance to
                        // min.
                        high = (high + low) / 2;
                    } else {
                        break;
                    }
                    position = getPosition(high);
                }
                if (k > 999f) {
                    rootTime = high;
                    return;
                }
                low = high;
            }
            // From here on, the local named velocity holds the current time estimate.
            velocity = low;
            position = getPosition(velocity);
            float currentVel = getVelocity(velocity);
            k = 0;
            while (isAboveLowerBound(Math.abs(position), valueThreshold, 0F)) {
                if (++k <= 999f) {
                    velocity = velocity - position / currentVel;
                    // A negative, NaN or infinite time ends the search with rootTime 0.
                    if (velocity < 0.0F || Float.isNaN(velocity) || Float.isInfinite(velocity)) {
                        rootTime = 0.0F;
                        return;
                    }
                    position = getPosition(velocity);
                    currentVel = getVelocity(velocity);
                } else {
                    break;
                }
            }
            if (k > 999f) {
                rootTime = -1.0F;
                return;
            }
            rootTime = velocity;
        }
    }

    /**
     * Under damped displacement e^(alpha·t)·(cos·cos(w·t) + sin·sin(w·t)). The fields named cos
     * and sin hold the coefficients c1 and c2, not trigonometric values.
     */
    public class Solution3 extends Solution {
        public float cos;
        public float sin;
        public float w;
        public float alpha;

        public Solution3(float cos, float sin, float w, float alpha) {
            this.cos = cos;
            this.sin = sin;
            this.w = w;
            this.alpha = alpha;
            computeSettleTime();
        }

        // Steps by half periods of the damped oscillation until the velocity peaks fall below the threshold.
        public final void computeSettleTime() {
            // frequency is the damping ratio ζ, k is the undamped angular frequency, and
            // dampedFrequency = k·sqrt(1 - ζ²), which equals w. halfPeriod is half of the period
            // 2π/dampedFrequency.
            final float frequency =
                    (float) Math.sqrt(damping * damping / (4 * mass * stiffness));
            final float k = (float) Math.sqrt(stiffness / mass);
            final float dampedFrequency = (float) Math.sqrt(1 - frequency * frequency) * k;
            final float halfPeriod = 6.2831855F / dampedFrequency / 2.0F;
            final float phase = (float) Math.atan(sin / cos);
            // atan of 0/0 is NaN. This happens, for example, with zero start displacement and zero
            // start velocity, and the settle time is then 0.
            if (Float.isNaN(phase)) {
                rootTime = 0.0F;
                return;
            }
            // acos(0) is π/2. Because phase lies within ±π/2, the sum stays within 0..π, and
            // dividing by w gives the first time w·t - phase reaches π/2, which serves as the
            // starting estimate of a velocity peak.
            final float maxVTime = ((float) Math.acos(0.0) + phase) % (float) Math.PI / w;
            final float maxVVel = getVelocity(maxVTime);
            // With risingPhase = atan(ωd/(ζ·k)), risingTime falls where tan(ωd·t - phase) =
            // -ζ·k/ωd, the point in the half period where velocity is zero.
            final float risingPhase = (float) Math.atan(dampedFrequency / (frequency * k));
            final float risingTime =
                    ((float) Math.acos(0.0) + risingPhase + phase) % (float) Math.PI / dampedFrequency;
            float k1 = 0;
            float shift = 0;
            float j = maxVTime, l = maxVVel;
            float m = risingTime;
            // Advances the peak time j, the turning time m and shift together, one half period at
            // a time, until |velocity at j| ≤ velocityThreshold. Reaching 999 steps gives -1.
            while (isAboveLowerBound(Math.abs(l), velocityThreshold, 0F)) {
                if (k1++ < 999f) {
                    j = (j + halfPeriod);
                    l = getVelocity(j);
                    shift = (shift + halfPeriod);
                    m = (m + halfPeriod);
                } else {
                    break;
                }
            }
            float result = -1f;
            if (k1 >= 999f) {
                rootTime = result;
                return;
            }
            // The order of m and j relative to shift picks the half-period window to search:
            // either the one starting at m, or the one ending at m clamped at time 0. Any other
            // order leaves the result at -1.
            if (shift <= m && m < j || shift == j) {
                result = findRoot(m, halfPeriod + m);
            } else if (shift < j && j < m) {
                result = findRoot(Math.max(0, m - halfPeriod), m);
            }
            rootTime = result;
        }

        @Override
        public float getSettleTime() {
            return this.rootTime;
        }

        @Override
        public float getPosition(float time) {
            // Also stores the value in position for later reads.
            this.position =
                    (float) Math.pow(Math.E, this.alpha * time) * (this.cos * (float) Math.cos(this.w * time)
                            + this.sin * (float) Math.sin(this.w * time));
            return this.position;
        }

        @Override
        public float getVelocity(float time) {
            // Product rule on e^(alpha·t) times the oscillation; the result is also stored in
            // velocity.
            this.velocity = (float) Math.pow(Math.E, this.alpha * time) * (
                    this.sin * this.w * (float) Math.cos(this.w * time) - (this.w * this.cos * (float) Math.sin(
                            this.w * time))) + ((this.alpha * (float) Math.pow(Math.E, this.alpha * time)) * (
                    this.sin * (float) Math.sin(this.w * time) + this.cos * (float) Math.cos(this.w * time)));
            return this.velocity;
        }

        @Override
        public float getAcceleration(float time) {
            float pow = (float) Math.pow(Math.E, this.alpha * time);
            float cosWt = (float) Math.cos(this.w * time);
            float sinWt = (float) Math.sin(this.w * time);
            // Second derivative by the product rule. The first and last terms are the same cross
            // term, which together equal 2·alpha·e^(alpha·t)·(sin·w·cos(wt) - cos·w·sin(wt)).
            this.acceleration = this.alpha * pow * (this.sin * this.w * cosWt - this.cos * this.w * sinWt)
                    + (-this.sin * this.w * this.w * sinWt - this.cos * this.w * this.w * cosWt) * pow
                    + this.alpha * this.alpha * pow * (this.sin * sinWt + this.cos * cosWt)
                    + this.alpha * pow * (this.sin * this.w * cosWt - this.cos * this.w * sinWt);
            return this.acceleration;
        }

        /**
         * Computes the first time velocity is zero, the same point as risingTime in
         * computeSettleTime. It returns the displacement at that time rather than the time itself,
         * and getPeakPosition exposes this value.
         */
        @Override
        public float getPeakTime() {
            final float frequency = Float.valueOf((float) Math.sqrt(
                    damping * damping / (4 * mass * stiffness)));
            final float k = Float.valueOf((float) Math.sqrt(stiffness / mass));
            final float q = Float.valueOf(
                    (float) (k * Math.sqrt(1 - frequency * frequency)));
            final float t3 = Float.valueOf((float) Math.atan(sin / cos));
            final float t6 = Float.valueOf((float) Math.atan(q / (frequency * k)));
            final float result = (float) ((Math.acos(0.0) + t6 + t3) % Math.PI / q);
            return getPosition(result);
        }
    }

    /**
     * Over damped displacement C1·e^(lamda·t) + C2·e^(mu·t), using the two real roots from
     * createSolution with lamda < mu < 0.
     */
    public class Solution2 extends Solution {
        public float C1, C2, lamda, mu;

        public Solution2(float c1, float c2, float lamda, float mu) {
            C1 = c1;
            C2 = c2;
            this.lamda = lamda;
            this.mu = mu;
            computeSettleTime();
        }

        @Override
        public float getPosition(float time) {
            this.position = C1 * (float) Math.pow(Math.E, this.lamda * time) + C2 * (float) Math.pow(Math.E,
                    this.mu * time);
            return this.position;
        }

        @Override
        public float getVelocity(float time) {
            this.velocity = C1 * this.lamda * (float) Math.pow(Math.E, this.lamda * time) + C2 * this.mu
                    * (float) Math.pow(Math.E, this.mu * time);
            return this.velocity;
        }

        @Override
        public float getAcceleration(float time) {
            this.acceleration = C1 * this.lamda * this.lamda * (float) Math.pow(Math.E,
                    this.lamda * time) + C2 * this.mu * this.mu * (float) Math.pow(Math.E, this.mu * time);
            return this.acceleration;
        }

        public final void computeSettleTime() {
            // Time where acceleration is zero, from C1·lamda²·e^(lamda·t) = -C2·mu²·e^(mu·t), i.e.
            // peak speed. Example with C1 = -0.75, C2 = 1.75, lamda = -7, mu = -3:
            // ln(36.75/15.75)/4 ≈ 0.21 s. A zero coefficient makes a logarithm infinite, and
            // solveRoot then starts from 0.
            float maxVt = ((float) Math.log(Math.abs(this.C1 * this.lamda * this.lamda))
                    - (float) Math.log(Math.abs(-this.C2 * this.mu * this.mu))) / (this.mu - this.lamda);
            solveRoot(0f, maxVt);
        }

        @Override
        public float getSettleTime() {
            return this.rootTime;
        }

        @Override
        public float getPeakTime() {
            // Time where velocity is zero, from C1·lamda·e^(lamda·t) = -C2·mu·e^(mu·t); a negative
            // or infinite time becomes 0. In the example above, |C1·lamda| = |C2·mu| = 5.25, so
            // the time is 0 and the displacement 1 is returned.
            float timeToMaxValue =
                    ((float) Math.log(Math.abs(C1 * lamda)) - (float) Math.log(Math.abs(-C2 * mu)))
                            / (mu - lamda);
            if (timeToMaxValue < 0 || Float.isInfinite(timeToMaxValue)) {
                timeToMaxValue = 0;
            }
            return getPosition(timeToMaxValue);
        }
    }

    /**
     * Critically damped displacement (C1 + C2·t)·e^(lamda·t) with the double root lamda.
     */
    public class Solution1 extends Solution {
        public float C1, C2, lamda;

        public Solution1(float c1, float c2, float lamda) {
            this.C1 = c1;
            this.C2 = c2;
            this.lamda = lamda;
            computeSettleTime();
        }

        @Override
        public float getAcceleration(float time) {
            float pow = (float) Math.pow(Math.E, this.lamda * time);
            this.acceleration = this.lamda * this.lamda * (C1 + time * C2) * pow + C2 * 2.0F * this.lamda * pow;
            return this.acceleration;
        }

        @Override
        public float getPosition(float time) {
            this.position = (float) ((C1 + C2 * time) * Math.pow(Math.E, this.lamda * time));
            return this.position;
        }

        @Override
        public float getVelocity(float time) {
            float pow = (float) Math.pow(Math.E, this.lamda * time);
            this.velocity = this.lamda * (C1 + time * C2) * pow + C2 * pow;
            return this.velocity;
        }

        public final void computeSettleTime() {
            // Zero of acceleration, from lamda·(C1 + C2·t) + 2·C2 = 0. Example with C1 = 1, C2 =
            // 10, lamda = -10: -(-2 + 1)/10 = 0.1 s, which is the bound handed to solveRoot.
            float maxVt = -(2.0F * C2 / lamda + C1) / C2;

            solveRoot(0f, maxVt);
        }

        @Override
        public float getSettleTime() {
            return this.rootTime;
        }

        @Override
        public float getPeakTime() {
            // Zero of velocity, from lamda·(C1 + C2·t) + C2 = 0. In the same example, -(-1 + 1)/10
            // = 0, so the start displacement 1 is returned.
            float timeToMaxValue = -(C2 / lamda + C1) / C2;
            if (timeToMaxValue < 0 || Float.isInfinite(timeToMaxValue)) {
                timeToMaxValue = 0;
            }
            return this.getPosition(timeToMaxValue);
        }
    }

    /**
     * Motionless solution used by setConstantPosition. Its getters return the stored fields, which
     * start at 0, and its settle time of 0 makes getDurationMillis return 0.
     */
    public class Solution0 extends Solution {

        private Solution0() {
        }

        @Override
        public float getPeakTime() {
            return 0f;
        }

        @Override
        public float getPosition(float time) {
            return this.position;
        }

        @Override
        public float getVelocity(float time) {
            return this.velocity;
        }

        @Override
        public float getAcceleration(float time) {
            return this.acceleration;
        }

        @Override
        public float getSettleTime() {
            return 0f;
        }
    }

    /**
     * Resets startTime and installs a Solution0 whose displacement stays at the stored 0, so
     * getPosition returns targetPosition from then on.
     */
    public SpringModelBase setConstantPosition(float position) {
        position = Math.min(0.0F, Math.max(0.0F, position));
        this.startTime = SystemClock.elapsedRealtime();
        this.startPosition = 0;
        this.targetPosition = position;
        this.startVelocity = 0;
        this.solution = new Solution0();
        return this;
    }

    /**
     * setStiffness, updateValueThreshold, setDamping and setMass each pass the other current
     * values to reconfigure, so the change takes effect from the present position and velocity.
     */
    public SpringModelBase setStiffness(float stiffness) {
        return reconfigure(this.mass, stiffness, this.damping, this.valueThreshold);
    }

    public SpringModelBase updateValueThreshold(float valueThreshold) {
        return reconfigure(this.mass, this.stiffness, this.damping, valueThreshold);
    }

    /**
     * The interval is open, so a value exactly threshold away counts as outside.
     */
    public final boolean isWithinRange(float value, float intermediate, float threshold) {
        return (value > intermediate - threshold) && (value < intermediate + threshold);
    }

    /**
     * Every caller passes threshold 0, so this reduces to value > intermediate; the same holds for
     * isBelowLowerBound with value < intermediate.
     */
    public final boolean isAboveLowerBound(float value, float intermediate, float threshold) {
        return value > intermediate - threshold;
    }

    public final boolean isBelowLowerBound(float value, float intermediate, float threshold) {
        return value < intermediate - threshold;
    }

    public final boolean isWithinThreshold(float value, float threshold) {
        return isWithinRange(value, 0, threshold);
    }

    @Override
    public float getDurationMillis() {
        float time = solution.getSettleTime();
        // A settle time of -1, set when a search hits its cap, falls back to 500 ms; otherwise
        // seconds become milliseconds. solution is read without a null check, so it must already
        // exist.
        if (Float.compare(time, -1f) == 0) {
            return 500.0F;
        }
        return time * 1000;
    }

    /**
     * Returns the displacement at the velocity-zero time from getPeakTime, relative to
     * targetPosition, or 0 when there is no solution.
     */
    public float getPeakPosition() {
        return solution == null ? 0 : solution.getPeakTime();
    }

    public float getCurrentPosition() {
        return this.getPosition(-1);
    }

    public float getCurrentVelocity() {
        return this.getVelocity(-1);
    }

    @Override
    public float getPosition(float t) {
        // A negative t means now: milliseconds since startTime on elapsedRealtime, converted to
        // seconds. Otherwise t is taken as seconds since startTime.
        float time = (t < 0) ?
                ((float) ((SystemClock.elapsedRealtime() - this.startTime) / 1000.0)) :
                t;
        // With no solution the result is 0, not targetPosition.
        return ((this.solution == null)?
                0:
                (this.targetPosition + this.solution.getPosition(time)));
    }

    @Override
    public float getVelocity(float t) {
        float time = (t < 0) ?
                ((float) ((SystemClock.elapsedRealtime() - this.startTime) / 1000.0)) :
                t;
        // Unlike position, velocity is not offset by the target.
        return ((this.solution == null)?
                0:
                (this.solution.getVelocity(time)));
    }

    @Override
    public float getAcceleration(float t) {
        float time = (t < 0) ?
                ((float) ((SystemClock.elapsedRealtime() - this.startTime) / 1000.0)) :
                t;
        return ((this.solution == null)?
                0:
                (this.solution.getAcceleration(time)));
    }

    @Override
    public boolean isAtRest(float timeElapsed) {
        float timePassed = (timeElapsed < 0) ?
                (SystemClock.elapsedRealtime() - getStartTime() / 1000.0F) :
                timeElapsed;
        // Both the distance from the target and the velocity must be strictly under
        // valueThreshold; isSettled checks velocity against velocityThreshold instead.
        return isWithinRange(getPosition(timePassed), targetPosition, valueThreshold)
                && isWithinThreshold(getVelocity(timePassed), valueThreshold);
    }

    @Override
    public boolean isSettled(float position, float velocity) {
        return Math.abs(velocity) < velocityThreshold
                && Math.abs(position - targetPosition) < valueThreshold;
    }

    /**
     * Order matters here. The present position and velocity are read through the old solution and
     * startTime before the new solution replaces them, so the motion continues from where it is,
     * and startTime is reset last. With no solution both read as 0, giving a start displacement of
     * -targetPosition.
     */
    public SpringModelBase reconfigure(float mass, float stiffness, float damping,
                                       float valueThreshold) {
        super.setValueThreshold(valueThreshold);
        // Clamps mass to 0.1..5, stiffness to 1..999 and damping to 1..99.
        mass = Math.min(Math.max(0.1f, mass), 5);
        stiffness = Math.min(Math.max(1, stiffness), 999);
        damping = Math.min(Math.max(1, damping), 99);
        this.mass = mass;
        this.stiffness = stiffness;
        this.damping = damping;
        float startPosition = getPosition(-1);
        float startVelocity = getVelocity(-1);
        this.startPosition = startPosition;
        this.startVelocity = startVelocity;
        this.solution = createSolution(startPosition - targetPosition, startVelocity);
        this.startTime = SystemClock.elapsedRealtime();
        return this;
    }

    public SpringModelBase setDamping(float damping) {
        return reconfigure(this.mass, this.stiffness, damping, this.valueThreshold);
    }

    public SpringModelBase setMass(float mass) {
        return reconfigure(mass, this.stiffness, this.damping, this.valueThreshold);
    }

    /**
     * Restarts the spring toward target from the state at time, an elapsedRealtime value in
     * milliseconds where 0 or less means now. Example: with old target 100, displacement 30 at
     * time and new target 200, startPosition is 130 and the new solution starts at displacement
     * -70.
     */
    public SpringModelBase retarget(float target, float velocity, long time) {
        target = Math.min(99999f, Math.max(-99999f, target));
        velocity = Math.min(99999f, Math.max(-99999f, velocity));
        if (time <= 0) {
            time = SystemClock.elapsedRealtime();
        }
        // Same target and a negligible velocity leave nothing to change.
        if (target == this.targetPosition && isWithinThreshold(velocity, valueThreshold)) {
            return this;
        }
        float startPosition = this.targetPosition;
        float startVelocity = velocity;
        // Without a solution, the start is the old target with the given velocity.
        if (this.solution != null) {
            // A velocity within valueThreshold is replaced by the current solution's velocity; if
            // that is still this small, it becomes 0 below.
            if (isWithinThreshold(startVelocity, valueThreshold)) {
                startVelocity = this.solution.getVelocity((time - startTime) / 1000f);
            }
            float pos = this.solution.getPosition((time - startTime) / 1000f);
            if (isWithinThreshold(startVelocity, valueThreshold)) {
                startVelocity = 0;
            }
            // A displacement inside the band snaps the start to the old target.
            startPosition = this.targetPosition + (isWithinThreshold(pos, valueThreshold) ? 0 : pos);
            // The state is already at the new target and nearly still, so the current solution is
            // kept.
            if (isWithinThreshold(startPosition - target, valueThreshold)
                    && isWithinThreshold(startVelocity, valueThreshold)) {
                return this;
            }
        }
        this.targetPosition = target;
        this.startPosition = startPosition;
        this.startVelocity = startVelocity;
        this.solution = createSolution(startPosition - target, startVelocity);
        this.startTime = time;
        return this;
    }

    /**
     * Makes position the new target and starts from absolute 0, so the solution begins at
     * displacement -position. Example with position 50 and velocity 0: getPosition at elapsed 0
     * gives 50 + (-50) = 0. Nothing changes when position already is the target and velocity is
     * within valueThreshold.
     */
    public SpringModelBase setPositionAndVelocity(float position, float velocity) {
        if (position == this.targetPosition && isWithinThreshold(velocity, valueThreshold)) {
            return this;
        }
        this.startTime = SystemClock.elapsedRealtime();
        this.startPosition = 0;
        this.targetPosition = position;
        this.startVelocity = velocity;
        Solution solution = createSolution(startPosition - position, velocity);
        this.solution = solution;
        return this;
    }
}
