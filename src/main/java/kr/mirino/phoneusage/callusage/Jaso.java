package kr.mirino.phoneusage.callusage;

/**
 * Initial-consonant (chosung) search for Korean names: typing "ㅎㄱㄷ" finds "홍길동".
 */
public class Jaso {

	private static final char HANGUL_FIRST = 0xAC00;
	private static final char HANGUL_LAST = 0xD7A3;
	// Each initial covers 21 vowels x 28 finals = 588 syllables.
	private static final int SYLLABLES_PER_INITIAL = 588;

	private static final char[] CHOSUNG = { 'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ',
			'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ' };

	/**
	 * True when the text is made only of consonant letters (ㄱ to ㅎ). Empty text is not.
	 */
	public static boolean isChosungSearch(String text) {
		if (text == null || text.length() == 0) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 'ㄱ' || c > 'ㅎ') {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when the query appears in the name's initials. Each Hangul syllable of the name stands
	 * for its initial consonant; other characters stay as they are.
	 */
	public static boolean compareChosung(String query, String name) {
		if (query == null || name == null) {
			return false;
		}
		StringBuilder initials = new StringBuilder(name.length());
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c >= HANGUL_FIRST && c <= HANGUL_LAST) {
				initials.append(CHOSUNG[(c - HANGUL_FIRST) / SYLLABLES_PER_INITIAL]);
			} else {
				initials.append(c);
			}
		}
		return initials.toString().contains(query);
	}
}
