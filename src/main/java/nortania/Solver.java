/*
 * Builds an input sequence and a 14-entry coefficient table, either random or supplied, and
 * computes one clamped output value per position. Each constructor fills the fields, then for
 * every index k passes convolution's weighted sum of nearby inputs through filter_op, which scales
 * it down and clamps it to [-128, 127]. The flag chooses both the window and the scaling: true
 * uses coeffs 7..13 at offsets -3..+3, false uses coeffs 1..5 at offsets -2..+2. The string
 * methods and toString expose the stored arrays, and main runs one fixed case.
 */
package nortania;

import java.util.Arrays;
import java.util.stream.IntStream;

public class Solver {
    /**
     * Sets the output length; the supplied-input constructor does not check it against the input
     * array's length.
     */
    private int number;
    private int[] inputcase;
    private int[] outputcase;
    private int[] coeffs;
    private boolean flag;
    public Solver(int n) {
        this.number = n;
        // (int)(Math.random() * 255) lies in 0..254, so after subtracting 128 each value falls in
        // -128..126.
        this.inputcase = IntStream.range(0,n).map(x -> (int) (Math.random() * 255) - 128).toArray();
        this.coeffs = IntStream.range(0,14).map(x -> (int) (Math.random() * 255) - 128).toArray();
        // Entries 0 and 6 are zeroed, but convolution never reads either index.
        this.coeffs[0] = 0;
        this.coeffs[6] = 0;
        // Whether the random value is even decides between the 7-tap and 5-tap filters.
        this.flag = (int) (Math.random() * 100) % 2 == 0;
        this.outputcase = new int[n];
        for(int k = 0; k < n;k++){
            // Outputs are computed once here, so later changes to the input or coefficient arrays
            // do not update them.
            this.outputcase[k]=filter_op(convolution(this.flag,this.coeffs,this.inputcase,k),this.flag);
        }
    }

    public Solver(int n,boolean f) {
        this.number = n;
        this.inputcase = IntStream.range(0,n).map(x -> (int) (Math.random() * 255) - 128).toArray();
        this.coeffs = IntStream.range(0,14).map(x -> (int) (Math.random() * 255) - 128).toArray();
        this.coeffs[0] = 0;
        this.coeffs[6] = 0;
        this.flag = f;
        this.outputcase = new int[n];
        for(int k = 0; k < n;k++){
            this.outputcase[k]=filter_op(convolution(this.flag,this.coeffs,this.inputcase,k),this.flag);
        }
    }

    public Solver(int n,int[] coeff,int[]input,boolean f) {
        this.number = n;
        this.inputcase = input;
        this.coeffs = coeff;
        // Arrays are references, so these writes also zero entries 0 and 6 in the caller's array.
        this.coeffs[0] = 0;
        this.coeffs[6] = 0;
        this.flag = f;
        this.outputcase = new int[n];
        // When n exceeds input.length, the later positions still get a value from whichever taps
        // fall inside the input.
        for(int k = 0; k < n;k++){
            this.outputcase[k]=filter_op(convolution(this.flag,coeff,this.inputcase,k),this.flag);
        }
    }

    public String inPut() {
        String out = "";
        // Every element except the last is followed by ", ", and the last is added after the loop;
        // an empty array throws on index -1.
        for(int i=0;i<inputcase.length-1;i++){
            out = out + inputcase[i] + ", ";
        }
        return out+inputcase[inputcase.length-1];
    }

    public String outPut() {
        String out = "";
        for(int i=0;i<outputcase.length-1;i++){
            out = out + outputcase[i] + ", ";
        }
        return out+outputcase[outputcase.length-1];
    }

    public String coeffs() {
        String out = "";
        for(int i=0;i<coeffs.length-1;i++){
            out = out + coeffs[i] + ", ";
        }
        return out+coeffs[coeffs.length-1];
    }

    public int length() {
        return this.number;
    }

    public String flag() {
        // Reports the flag as "1" or "0".
        return (this.flag ? 1:0)+"";
    }

    @Override
    public String toString() {
        // Emits five lines: flag, length, input, coefficients and output.
        return this.flag+"\n"+this.number+"\n"+ Arrays.toString(this.inputcase)+"\n"+Arrays.toString(this.coeffs)+"\n"+Arrays.toString(this.outputcase);
    }

    // Scales the accumulated sum by a sum of right shifts and clamps it to the signed 8-bit range.
    private static int filter_op(int res, boolean flag){
        // The shifts approximate multiplying by 1/16+1/64+1/256+1/1024 (about 0.083), or by
        // 1/64+1/1024 when flag is true; for example, res = 1000 with flag false gives 62+15+3+0 =
        // 80.
        int shift4 = res >> 4;
        int shift6 = res >> 6;
        int shift8 = res >> 8;
        int shift10 = res >> 10;
        // Arithmetic shifts round toward negative infinity, and the added constant offsets that
        // rounding. For res = -1000 with flag false: -63-16-4-1+4 = -80, which mirrors +80. With
        // flag true: -16-1+2 = -15, which mirrors +15.
        if(res < 0){
            res =  flag ? shift6+shift10+2: shift4+shift6+shift8+shift10+4;
        }
        else {
            res = flag ? shift6+shift10 : shift4 + shift6+ shift8+shift10;
        }
        // Clamping keeps every output inside the signed 8-bit range.
        if(res < -128){
            res = -128;
        }
        if(res > 127){
            res = 127;
        }
        return res;
    }
    // Taps that fall outside the input contribute nothing.
    private static int convolution(boolean flag,int[] coeff,int[] inputcase,int index){
        int res = 0;
        if(flag){
            // An out-of-range index throws ArrayIndexOutOfBoundsException, which is caught, so
            // taps past either end of the input add nothing.
            try {
                res = coeff[7] * inputcase[index - 3];
            }catch (Exception e){ res = 0;}
            try {
                res += coeff[8] * inputcase[index - 2];
            }catch (Exception e){ res += 0;}
            try {
                res += coeff[9] * inputcase[index - 1];
            }catch (Exception e){ res += 0;}
            try {
                res += coeff[10] * inputcase[index];
            }catch (Exception e){ res += 0;}
            try {
                res += coeff[11] * inputcase[index + 1];
            }catch (Exception e){ res += 0;}
            try {
                res += coeff[12] * inputcase[index + 2];
            }catch (Exception e){ res += 0;}
            try {
                res += coeff[13] * inputcase[index + 3];
            }catch (Exception e){ res += 0;}
        }else {
            // The 5-tap branch adds into res starting from 0, because no earlier tap runs first.
            try {
                res += coeff[1] * inputcase[index - 2];
            }catch (Exception e){ res += 0;}
            try {
                res += coeff[2] * inputcase[index - 1];
            }catch (Exception e){ res += 0;}
            try {
                res += coeff[3] * inputcase[index];
            }catch (Exception e){ res += 0;}
            try {
                res += coeff[4] * inputcase[index + 1];
            }catch (Exception e){ res += 0;}
            try {
                res += coeff[5] * inputcase[index + 2];
            }catch (Exception e){ res += 0;}
        }
        return res;
    }
    public static void main(String[] args) {
        int[] inputValues = {-82, 87, 122, -51, -66, -2, -19, -81, -80, -17, 50, 94, 60, -49, 2, 44, 11, 72, 122, -77, -117, 47, -127, -91, -62, 118, 40, 46, -8, 108, -78, -48, 74, -36, 92, -80, 69, 75, 46, -96, -21, 105, 113, -55, -94, -65, -61, -94, -52, 74, 15, 58, 21, 31, 47, 10, -74, 76, 83, -123, 90, 101, -53, 83, -102, -105, 76, -78, 102, 13, 98, -62, 55, 104, 32, -91, 31, 119, -26, 46, -109, -12, -87, -109, 3, 14, -89, -29, 20, -97, 103, 124, -59, -128, 75, 111, 106, 38, 4, -70, 24, -59, -68, -56, -93, 126, -48, -8, 50, -42, -98, 10, 3, 107, -20, 65, -65, 59, 49, -70, -99, 28, 29, -26, 79, -37, -106, 97, -95, 97, 99, 98, 120, -69, -36, -49, -14, 41, -38, -103, 49, -112, 98, 113, 119, 112, -114, -11, 35, 77, 85, 125, 48, -52, 44, 92, -4, 25, 102, -23, 15, 50, -46, -10, -17, 86, 4, 94, 8, -71, 85, 51, 0, -101, -83, -74, 0, 91, -46, -93, -64, -44, 39, -96, 98, 15, 85, 112, -113, -14, -78, 126, -110, -85, -31, -87, -106, -65, 120, -85, -105, 115, 63, -105, 7, -34, -17, -109, -96, 80, 77, -35, 95, 7, -55, 120, 59, -19, -79, 19, -96, -7, -74, -59, 110, 93, 41, 18, -41, -69, 45, 26, 6, 0, -13, 63, 100, 33, -51, -67, -58, -77, -25, 111, -56, -61, 53, -21, 79, -108, 70, 61, -15, -75, 89, 54, -16, -18, 109, -23, 87, -53, -88, 3, -90, 8, -43, 31, 97, 57, -109, -75, 12, -33, 19, 59, -60, -59, 74, 68, 3, 33, -43, -33, -1, -28, -66, 33, 62, -16, -7, -2, 24, -116, 48, -79, 19, 33, 70, -84, 37, 120, -16, -35, 50, 32, 91, 76, 98, 46, 17, 94, 27, -84, -23, 4, -37, 21, 29, -50, -128, -12, 65, 115, -39, 83, 47, -88, -18, -17, -47, 36, -83, 88, -19, -57, 92, -25, 25, 57, -128, 65, 64, 5, -120, -125, 41, 65, 58, 108, -36, -6, 51, -28};
        int[] coefficients = {-62, 55, -64, 11, -33, 33, -69, -111, -99, 28, -4, 109, 35, -56};

        // The flag is true, so this case uses the 7-tap window and the lighter scaling; println
        // prints the result through toString.
        Solver s = new Solver(354,coefficients,inputValues,true);
        System.out.println(s);
    }
}
