/*
 * Connects a Java class and entry point to functions in the Clojure namespace obnovex.cli.
 * Initializing the class loads that namespace's code. After that, main and the Object overrides
 * each look up their function var at call time and call it if it is bound. If it is not bound, the
 * overrides fall back to Object's behaviour and main throws.
 */
package obnovex;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class cli {
    /**
     * The vars are interned before the static block loads the namespace, so they may still be
     * unbound; each method checks isBound on every call.
     */
    private static final Var mainVar = Var.internPrivate("obnovex.cli", "-main");
    private static final Var equalsVar = Var.internPrivate("obnovex.cli", "-equals");
    private static final Var toStringVar = Var.internPrivate("obnovex.cli", "-toString");
    private static final Var hashCodeVar = Var.internPrivate("obnovex.cli", "-hashCode");
    private static final Var cloneVar = Var.internPrivate("obnovex.cli", "-clone");

    static {
        try {
            // Any failure here, checked or not, escapes unwrapped through rethrow and fails class
            // initialization.
            Util.loadWithClass("/obnovex/cli", cli.class);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean equals(Object other) {
        IFn impl = equalsVar.isBound() ? (IFn) equalsVar.get() : null;
        return (impl != null) ? (Boolean) impl.invoke(this, other) : super.equals(other);
    }

    @Override
    public String toString() {
        IFn impl = toStringVar.isBound() ? (IFn) toStringVar.get() : null;
        return (impl != null) ? (String) impl.invoke(this) : super.toString();
    }

    @Override
    public int hashCode() {
        IFn impl = hashCodeVar.isBound() ? (IFn) hashCodeVar.get() : null;
        // Any Number is accepted and narrowed to int, so a Long 4294967297 becomes 1.
        return (impl != null) ? ((Number) impl.invoke(this)).intValue() : super.hashCode();
    }

    @Override
    public Object clone() {
        try {
            IFn impl = cloneVar.isBound() ? (IFn) cloneVar.get() : null;
            // Without a bound -clone, super.clone throws CloneNotSupportedException because cli
            // does not implement Cloneable.
            return (impl != null) ? impl.invoke(this) : super.clone();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void main(String[] args) {
        IFn impl = mainVar.isBound() ? (IFn) mainVar.get() : null;
        if (impl != null) {
            // applyTo spreads the array into separate arguments, and an empty array gives a call
            // with none.
            impl.applyTo(RT.seq(args));
        } else {
            throw new UnsupportedOperationException("obnovex.cli/-main not defined");
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the return type
        // only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
