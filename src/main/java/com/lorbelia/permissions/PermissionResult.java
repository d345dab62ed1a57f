/*
 * Immutable record of one permission's name, whether it was granted and whether a rationale should
 * be shown; RxPermissionsFragment creates one per dispatched result. equals and hashCode use the
 * same three fields, so equal results hash alike.
 */
package com.lorbelia.permissions;

class PermissionResult {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            PermissionResult that = (PermissionResult)o;
            // The two flags are compared first, and the names are compared only when both flags
            // match.
            return this.granted == that.granted && this.shouldShowRationale == that.shouldShowRationale?this.name.equals(that.name):false;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination; a null name would throw here.
        int result = this.name.hashCode();
        result = 31 * result + (this.granted?1:0);
        result = 31 * result + (this.shouldShowRationale?1:0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{name=\'" + this.name + '\'' + ", granted=" + this.granted + ", shouldShowRequestPermissionRationale=" + this.shouldShowRationale + '}';
    }
}
