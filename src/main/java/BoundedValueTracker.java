/**
 * Holds one clamped value per instance and derives a second number from it through SkillStats
 * level lookups: getLevelForScaledXp in scaled mode and getLevelForXp otherwise. A third number,
 * secondary, is stored with no bound. Every field is written through one fixed multiplier and read
 * back through another, and each member keeps those pairings. The setters clamp the value and then
 * recompute the derived field. The constructor does not recompute, so the derived field keeps its
 * seed until a setter or a recompute method runs. getValueFor and getLimitedValue cap their
 * results only for LEVEL_TYPE.
 */
public class BoundedValueTracker
{
    int value;
    SkillStats skillStats;
    boolean scaled;
    static final int MAX_VALUE_LIMIT = 2000000000;
    int secondary;
    int computed;
    public static SpriteCache definitionCache;
    static SpriteCache itemDefinitions;

    public int getComputedValue()
    {
        return -633197503 * computed;
    }

    public int getValueFor(StatValueType type, int dummy)
    {
        // A cap applies only to LEVEL_TYPE, and only when the stats are flagged and have an
        // assigned id. Any other type, or a failed check, returns the stored value unchanged.
        if (StatValueType.LEVEL_TYPE == type && this.skillStats.isFlagged((byte) -76) && this.skillStats.hasAssignedIdChecked(1063291438))
        {
            int cap = this.skillStats.getAssignedId(-1861058089);
            if (!this.scaled)
            {
                // Unscaled mode uses a tenth of the assigned id, by integer division. For example,
                // an id of 1305 gives a cap of 130.
                cap /= 10;
            }

            if (-1572047671 * this.value > cap)
            {
                return cap;
            }
        }

        return -1572047671 * this.value;
    }

    // Stores the value clamped to zero and the limit for the current mode, then recomputes.
    public void setValue(int value, byte dummy)
    {
        this.value = -977410695 * value;
        // Bounds depend on the mode: 2,000,000,000 when scaled and 200,000,000 otherwise. For
        // example, 250,000,000 in unscaled mode is over the bound and is replaced by a fixed
        // stored constant. A negative input becomes zero.
        if (-1572047671 * this.value < 0)
        {
            this.value = 0;
        }
        else if (this.scaled && -1572047671 * this.value > MAX_VALUE_LIMIT)
        {
            this.value = -1984498688;
        }
        else if (!this.scaled && -1572047671 * this.value > 200000000)
        {
            this.value = -1057443328;
        }

        // Recomputing right after the store keeps the derived field consistent with the clamped
        // value. Skipping it would leave the level from the previous value.
        this.updateComputed((byte) 0);
    }

    public int getComputedLimit(short dummy)
    {
        return -633197503 * this.computed;
    }

    public int getLimitedValue(StatValueType type, int dummy)
    {
        // Same gate as getValueFor, but the cap comes from getSecondaryValue, has no divide-by-ten
        // step and applies to the derived field.
        if (type == StatValueType.LEVEL_TYPE && this.skillStats.isFlagged((byte) -15) && this.skillStats.hasAssignedIdChecked(271618888))
        {
            int cap = this.skillStats.getSecondaryValue(-1966158475);
            if (-633197503 * this.computed > cap)
            {
                return cap;
            }
        }

        return this.computed * -633197503;
    }

    public int getSecondaryValue(int dummy)
    {
        return -1361027759 * this.secondary;
    }

    public void setSecondaryValue(int secondary, int dummy)
    {
        // Secondary is stored as given, with no clamping and no recompute.
        this.secondary = -372438095 * secondary;
    }

    void updateComputed(byte dummy)
    {
        // The mode chosen at construction picks which lookup turns the value into a level. The
        // result is stored through the derived field's write multiplier.
        if (this.scaled)
        {
            this.computed = this.skillStats.getLevelForScaledXp(-1572047671 * this.value, (byte) 1) * -1423973439;
        }
        else
        {
            this.computed = this.skillStats.getLevelForXp(-1572047671 * this.value, (byte) -70) * -1423973439;
        }

    }

    public int getValue()
    {
        return -1572047671 * this.value;
    }

    public int getValueCopy()
    {
        return -1572047671 * this.value;
    }

    public int getSecondaryCopy()
    {
        return -1361027759 * this.secondary;
    }

    public BoundedValueTracker(SkillStats skillStats, boolean scaled)
    {
        // Seeds value with zero and computed and secondary with fixed constants. Computed is not
        // derived here.
        this.value = 0;
        this.computed = -1423973439;
        this.secondary = -372438095;
        this.skillStats = skillStats;
        this.scaled = scaled;
    }

    public void setClampedValue(int value)
    {
        // Same clamping and recompute as setValue, without the extra byte argument.
        this.value = -977410695 * value;
        if (-1572047671 * this.value < 0)
        {
            this.value = 0;
        }
        else if (this.scaled && -1572047671 * this.value > MAX_VALUE_LIMIT)
        {
            this.value = -1984498688;
        }
        else if (!this.scaled && -1572047671 * this.value > 200000000)
        {
            this.value = -1057443328;
        }

        this.updateComputed((byte) 0);
    }

    public int getSecondaryLimit()
    {
        return -1361027759 * this.secondary;
    }

    public int getSecondaryBound()
    {
        return -1361027759 * this.secondary;
    }

    public void setSecondaryLimit(int secondary)
    {
        this.secondary = -372438095 * secondary;
    }

    public void setSecondaryBound(int secondary)
    {
        this.secondary = -372438095 * secondary;
    }

    public int getValueAt(int dummy)
    {
        return -1572047671 * this.value;
    }

    void recomputeFromSettings()
    {
        // Same as updateComputed except for the byte passed to getLevelForXp.
        if (this.scaled)
        {
            this.computed = this.skillStats.getLevelForScaledXp(-1572047671 * this.value, (byte) 1) * -1423973439;
        }
        else
        {
            this.computed = this.skillStats.getLevelForXp(-1572047671 * this.value, (byte) -112) * -1423973439;
        }

    }

    void recomputeFromSettingsAlt()
    {
        // Same as updateComputed except for the byte passed to getLevelForXp.
        if (this.scaled)
        {
            this.computed = this.skillStats.getLevelForScaledXp(-1572047671 * this.value, (byte) 1) * -1423973439;
        }
        else
        {
            this.computed = this.skillStats.getLevelForXp(-1572047671 * this.value, (byte) -53) * -1423973439;
        }

    }
}
