package co.torbevan.appbacakomik.singlepost.chapter_result;

/**
 * A page of a chapter. ResultChapterId only names this type.
 */
public class ArrayResultChapterId {
}
