// SKELETON: compiles only; to be filled
package l2;

public class g_2 {
}
