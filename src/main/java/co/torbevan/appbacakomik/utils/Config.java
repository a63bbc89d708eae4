package co.torbevan.appbacakomik.utils;

/**
 * The content server's addresses. The base address comes from the "komik.server" system property,
 * and defaults to a server on this machine.
 */
public class Config {
    public static String BASE_URL = System.getProperty("komik.server", "http://localhost:8080/");
    public static String JSON_HOME = BASE_URL + "home";
    public static String JSON_GENRE = BASE_URL + "genre?genre=";
    public static String JSON_URL_comment = BASE_URL + "comment/";
}
