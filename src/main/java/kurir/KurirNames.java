package kurir;

import cek.resi.ongkoskirim.R;

/**
 * Couriers as parallel arrays: the cost service's code, the short name of the Ongkir spinner, the
 * full name of the Resi spinner, the spinner icon and the list logo.
 */
public final class KurirNames {
    public static final String[] codes = {"jne", "pos", "tiki", "jnt", "sicepat", "all"};
    public static final String[] names = {"JNE", "POS", "TIKI", "J&T", "SiCepat", "Semua Kurir"};
    public static final String[] fullNames = {"JNE Express", "POS Indonesia", "TIKI", "J&T Express", "SiCepat Ekspres", "Semua Kurir"};
    public static final int[] icons = {R.drawable.ic_jne, R.drawable.ic_pos, R.drawable.ic_tiki, R.drawable.ic_jnt, R.drawable.ic_sicepat, R.drawable.ic_all};
    public static final int[] logos = icons;
}
