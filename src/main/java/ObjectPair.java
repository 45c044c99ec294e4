/**
 * Pairs two arbitrary objects and compares them by value: two pairs match when each position is
 * either null in both or equal by the left-hand pair's own equals. The six comparison methods
 * share one body, as do the three hash methods and the two string methods, so each group returns
 * the same result for the same input. Because of this, equals and hashCode stay consistent, and
 * the pair can serve as a hash key.
 */
public class ObjectPair {
    /**
     * Both fields are public and mutable. Changing either one while the pair is a key in a hash
     * map changes its hash, so the entry is no longer found.
     */
    public Object first;
    public Object second;

    public boolean isEqualToPair(Object o) {
        // A subclass instance passes the instanceof test, so it can compare equal to a plain
        // ObjectPair.
        if (o == null || !(o instanceof ObjectPair)) {
            return false;
        } else {
            ObjectPair p = (ObjectPair) o;
            // A null first matches only a null first. A non-null first delegates to its own
            // equals, so the result follows that class's rules.
            if (this.first == null) {
                if (p.first != null) {
                    return false;
                }
            } else if (!this.first.equals(p.first)) {
                return false;
            }

            if (this.second == null) {
                if (p.second != null) {
                    return false;
                }
            } else if (!this.second.equals(p.second)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ObjectPair)) {
            return false;
        } else {
            ObjectPair p = (ObjectPair) o;
            if (this.first == null) {
                if (p.first != null) {
                    return false;
                }
            } else if (!this.first.equals(p.first)) {
                return false;
            }

            if (this.second == null) {
                if (p.second != null) {
                    return false;
                }
            } else if (!this.second.equals(p.second)) {
                return false;
            }

            return true;
        }
    }

    public int computeHash() {
        // A null field adds 0, and the second hash is weighted by 31 so swapped pairs usually
        // differ. For example, a first hash of 3 and second of 5 give 3 + 155 = 158, while swapped
        // they give 5 + 93 = 98. Int overflow simply wraps.
        int hc = 0;
        if (this.first != null) {
            hc += this.first.hashCode();
        }

        if (this.second != null) {
            hc += 31 * this.second.hashCode();
        }

        return hc;
    }

    @Override
    public int hashCode() {
        int hc = 0;
        if (this.first != null) {
            hc += this.first.hashCode();
        }

        if (this.second != null) {
            hc += 31 * this.second.hashCode();
        }

        return hc;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as null, so a pair of two nulls reads "null,
        // null".
        return "" + this.first + ", " + this.second;
    }

    public int calcHash() {
        int hc = 0;
        if (this.first != null) {
            hc += this.first.hashCode();
        }

        if (this.second != null) {
            hc += 31 * this.second.hashCode();
        }

        return hc;
    }

    public String describe() {
        return "" + this.first + ", " + this.second;
    }

    public boolean matchesPair(Object o) {
        if (o == null || !(o instanceof ObjectPair)) {
            return false;
        } else {
            ObjectPair p = (ObjectPair) o;
            if (this.first == null) {
                if (p.first != null) {
                    return false;
                }
            } else if (!this.first.equals(p.first)) {
                return false;
            }

            if (this.second == null) {
                if (p.second != null) {
                    return false;
                }
            } else if (!this.second.equals(p.second)) {
                return false;
            }

            return true;
        }
    }

    public boolean sameAs(Object o) {
        if (o == null || !(o instanceof ObjectPair)) {
            return false;
        } else {
            ObjectPair p = (ObjectPair) o;
            if (this.first == null) {
                if (p.first != null) {
                    return false;
                }
            } else if (!this.first.equals(p.first)) {
                return false;
            }

            if (this.second == null) {
                if (p.second != null) {
                    return false;
                }
            } else if (!this.second.equals(p.second)) {
                return false;
            }

            return true;
        }
    }

    public boolean equalsOther(Object o) {
        if (o == null || !(o instanceof ObjectPair)) {
            return false;
        } else {
            ObjectPair p = (ObjectPair) o;
            if (this.first == null) {
                if (p.first != null) {
                    return false;
                }
            } else if (!this.first.equals(p.first)) {
                return false;
            }

            if (this.second == null) {
                if (p.second != null) {
                    return false;
                }
            } else if (!this.second.equals(p.second)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Stores both references as given; null is allowed in either position.
     */
    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public boolean matchesValues(Object o) {
        if (o == null || !(o instanceof ObjectPair)) {
            return false;
        } else {
            ObjectPair p = (ObjectPair) o;
            if (this.first == null) {
                if (p.first != null) {
                    return false;
                }
            } else if (!this.first.equals(p.first)) {
                return false;
            }

            if (this.second == null) {
                if (p.second != null) {
                    return false;
                }
            } else if (!this.second.equals(p.second)) {
                return false;
            }

            return true;
        }
    }
}
