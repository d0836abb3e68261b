package DallaVik;

public final class Config {

    public static int screenWidth = 240;
    public static int screenHeight = 400;
    public static String storeName = Midlet.store;

    public static final String appId;

    static {
        int[] AdCode = {'\u0000', '\u0002', ' ', '$', '(', ',', '0', '4', '9', '=', 'B', 'E', 'J', 'L'};
        appId = Midlet.App_ID;
    }
}
