/*
 * Exponential decay model for one float value: position and velocity fall off as exp(coefficient ×
 * seconds), and the motion ends once the speed drops to velocityThreshold. The E methods d, g, l
 * and n all use that formula. They take play time in nanoseconds and cut it to whole milliseconds
 * before use. computeTrajectory instead builds an N_2 from a log-based time and distance.
 */
package animation.decay;

import k.N_2;
import k.O_2;
import l.E;

public final class DecayFloatSpec
        implements E
{
    public final float velocityThreshold;
    public final float coefficient;

    public DecayFloatSpec(float threshold, R0.b_2 density)
    {
        velocityThreshold = threshold;
        float scale = density.c();
        float rate = O_2.a;
        coefficient = scale * 386.0878F * 160F * 0.84F;
    }

    public DecayFloatSpec(float friction, float threshold)
    {
        // The threshold is made positive and at least 1e-7, and friction is raised to at least
        // 1e-4. As a result coefficient is always negative and never zero, so the later divisions
        // by it stay defined.
        velocityThreshold = Math.max(0.0000001F, Math.abs(threshold));
        coefficient = -4.2F * Math.max(0.0001F, friction);
    }

    public DecayFloatSpec(float unusedFirst, float unusedSecond, float threshold, float coefficient)
    {
        // The threshold and coefficient are stored as given, with no clamping, so the caller must
        // keep coefficient non-zero.
        velocityThreshold = threshold;
        this.coefficient = coefficient;
    }

    public N_2 computeTrajectory(float velocity)
    {
        double deceleration = timeForVelocity(velocity);
        double rate = O_2.a;
        double scaled = velocityThreshold * coefficient * Math.exp(deceleration * (rate / (rate - 1.0D)));
        float distance = (float)scaled;
        // The distance and the millisecond duration both come from exponentials of the same log
        // value, so both depend on the velocity-to-threshold ratio.
        return new N_2(velocity, distance, (long)(Math.exp(deceleration * 1.0D / (rate - 1.0D)) * 1000D));
    }

    public double timeForVelocity(float velocity)
    {
        float table[] = k.b_2.a;
        float product = velocityThreshold * coefficient;
        return Math.log((double)(Math.abs(velocity) * 0.35F) / product);
    }

    @Override
    public long d(float velocity)
    {
        float speed = Math.abs(velocity);
        // Computes the milliseconds until speed reaches the threshold, then scales them to
        // nanoseconds. For example, with coefficient -4.2, threshold 1 and velocity 100:
        // ln(0.01)×1000/-4.2 ≈ 1096 ms, which gives 1,096,000,000.
        return (long)((float)Math.log(velocityThreshold / speed) * 1000.0F / coefficient) * 1000000L;
    }

    @Override
    public float e()
    {
        return velocityThreshold;
    }

    @Override
    public float g(float value, float velocity)
    {
        float speed = Math.abs(velocity);
        float threshold = velocityThreshold;
        // At or below the threshold nothing moves, so the start value is already the resting
        // value.
        if(speed <= threshold)
        {
            return value;
        } else
        {
            double log = Math.log(Math.abs(threshold / velocity));
            float factor = coefficient;
            // Finds the resting position by putting the time needed to reach the threshold
            // (log/factor×1000 ms) into the same position formula that n uses.
            return velocity / factor * (float)Math.exp(factor * (log / factor * 1000) / 1000.0F) + (value - velocity / factor);
        }
    }

    @Override
    public float l(float velocity, long playTimeNanos)
    {
        // Velocity after the given time. For example, 100 after 500 ms with coefficient -4.2 gives
        // 100×e^-2.1 ≈ 12.2.
        return velocity * (float)Math.exp(playTimeNanos / 1000000L / 1000.0F * coefficient);
    }

    @Override
    public float n(float value, float velocity, long playTimeNanos)
    {
        long millis = playTimeNanos / 1000000L;
        float factor = coefficient;
        // Integral of the velocity curve: at time 0 the two terms cancel to value, and as exp
        // decays the result approaches value - velocity/coefficient.
        return velocity / factor * (float)Math.exp(factor * millis / 1000.0F) + (value - velocity / factor);
    }
}
