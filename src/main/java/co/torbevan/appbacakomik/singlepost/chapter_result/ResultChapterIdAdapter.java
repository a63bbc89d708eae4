package co.torbevan.appbacakomik.singlepost.chapter_result;

/**
 * The list of a chapter's pages. ResultChapterId only names this type.
 */
public class ResultChapterIdAdapter {
}
