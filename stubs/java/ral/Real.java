// Stand-in for the outside ral.Real fixed-point math library. It holds a double and covers only
// the members this project calls. Each operation changes the Real it is called on.
package ral;

public class Real {

    private double value;

    public Real(String s) {
        value = Double.parseDouble(s);
    }

    public Real(Real other) {
        value = other.value;
    }

    public Real(int i) {
        value = i;
    }

    public void mul(int i) {
        value *= i;
    }

    public void sub(Real other) {
        value -= other.value;
    }

    public void pow(Real other) {
        value = Math.pow(value, other.value);
    }

    public void ceil() {
        value = Math.ceil(value);
    }

    public int toInteger() {
        return (int) value;
    }
}
