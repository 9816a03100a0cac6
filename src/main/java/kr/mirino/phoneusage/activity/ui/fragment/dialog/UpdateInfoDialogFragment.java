/*
 * Shows a scrollable dialog of release notes, rebuilt from scratch each time the fragment starts.
 * onStart sets the title and a close button, clears the shared StringBuilder, then picks the
 * Korean or the international list depending on Cons.isKorean. Each list method appends HTML
 * fragments through the small add* helpers, which all write into that one builder, and converts
 * the whole buffer with Html.fromHtml. The styled text goes into a TextView wrapped in a
 * ScrollView and is handed to setView. Clearing the builder must come before either list method
 * runs, because both append to whatever the buffer already holds.
 */
package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennera.sdk.R;

import kr.mirino.phoneusage.Cons;

/**
 * Dialog fragment built on GeneticDialogFragment. It fills in the inherited activity field and
 * uses the inherited setTitle, setPositiveButton and setView to supply a title, one button and a
 * custom body.
 */
public class UpdateInfoDialogFragment extends GeneticDialogFragment {
    /**
     * Shared buffer that every add* helper appends to. onStart clears it before the list is built
     * again.
     */
    StringBuilder sb = new StringBuilder();

    /**
     * Android recreates fragments through a public no-argument constructor, so this one takes no
     * parameters. onStart assigns activity again once the fragment is running, and that later
     * value is what the TextView is built with.
     */
    public UpdateInfoDialogFragment() {
        super();
        activity = getActivity();
    }

    /**
     * Appends one list item: small grey text prefixed with "- " and ended by <br>, so each call
     * yields exactly one rendered line. For example, addNewLine("Minor bug fix") appends <font
     * color=#999999><small>- Minor bug fix</small></font><br>. The argument is concatenated
     * without escaping, so any < or & in it is read as markup when the buffer is parsed.
     */
    private void addNewLine(String str) {
        sb.append("<font color=#999999><small>- " + str + "</small></font><br>");
    }

    /**
     * Same grey small line as addNewLine but with only a leading space instead of "- ". It suits
     * notes, and items whose text already carries its own dash.
     */
    private void addNewLineSimple(String str) {
        sb.append("<font color=#999999><small> " + str + "</small></font><br>");
    }

    /**
     * Appends a version heading in larger light-grey text with a "* " prefix, followed by a line
     * break so the items start underneath.
     */
    private void addTitle(String str) {
        sb.append("<big><font color=#EEEEEE>* " + str + "</font></big><br>");
    }

    /**
     * Appends a bare <p>, which Html.fromHtml treats as a paragraph boundary. This puts a vertical
     * gap between one version block and the next.
     */
    private void addNewSpace() {
        sb.append("<p>");
    }

    /**
     * Builds the non-Korean notes newest first: for each version, a heading of the app name plus
     * version number, its items, then a gap. It returns the parse of the whole buffer, not just
     * what this call added, so the caller must empty sb beforehand or the old text reappears above
     * the new list.
     */
    private CharSequence getVersionInfoInternational() {

        // v 3.0.38
        addTitle(getString(R.string.app_name) + " 3.0.38");
        addNewLine("Fixed: Force close error");

        addNewSpace();

        // v 3.0.36
        addTitle(getString(R.string.app_name) + " 3.0.36");
        addNewLine("Fixed: Hardware key support for qwerty and 12pad device");
        addNewLine("Digging: Reset date problem....");

        addNewSpace();

        // v 3.0.35
        addTitle(getString(R.string.app_name) + " 3.0.35");
        addNewLine("Fixed: back key is not working properly at detail stats screen");

        addNewSpace();

        // v 3.0.34
        addTitle(getString(R.string.app_name) + " 3.0.34");
        addNewLine("Minor bug fix");

        addNewSpace();

        // v 3.0.32
        addTitle(getString(R.string.app_name) + " 3.0.32");
        addNewLine("Fixed: notification is not automatically starting. ");

        addNewSpace();

        // v 3.0.30
        addTitle(getString(R.string.app_name) + " 3.0.30");
        addNewLine(
                "Adaptable notification update rate. Usage info from notification is more accurate in battery efficient way.");
        addNewLine("Minor UI fix, remove less favored buttons");
        addNewLine("Minor bug fix");

        addNewSpace();

        // v 3.0.28
        addTitle(getString(R.string.app_name) + " 3.0.28");
        addNewLine("Plan adjust option added (Calculate outgoing message)");
        addNewLine("Multi language pack updated");
        addNewLine("Minor bug fix");

        addNewSpace();

        // v 3.0.27
        addTitle(getString(R.string.app_name) + " 3.0.27");
        addNewLine("Small bug fix");

        addNewSpace();

        // v 3.0.26
        addTitle(getString(R.string.app_name) + " 3.0.26");
        addNewLine(
                "Planning to publish totally differnt app version for Mexico user. Please, give me advice if you use cellphone in Mexico");

        addNewSpace();

        // The oldest block has a plain "Update!" heading with no version number. Its items use
        // addNewLineSimple with the dash written into the text, so they look like the addNewLine
        // items above.
        addTitle("Update!");
        addNewLineSimple("- Too small text problem on android 4.x");
        addNewLineSimple("- Language pack update");
        addNewLineSimple("- Minor bug fix");

        // Two gaps in a row leave extra blank space below the last item when the list is scrolled
        // to the bottom.
        addNewSpace();
        addNewSpace();

        // One parse of the full buffer yields a Spanned whose font, size and color spans the
        // TextView renders directly.
        return Html.fromHtml(sb.toString());

    }

    /**
     * Builds the Korean notes the same way, newest first, from 3.1.17 down to 3.0.36. This list is
     * far longer than the international one and is the only one with 3.1.x entries. Like the
     * international list, it returns the parse of the entire shared buffer.
     */
    private CharSequence getVersionInfoKor() {

        // v3.1.17
        addTitle(getString(R.string.app_name) + " 3.1.17");
        addNewLine("기타 버그 수정");
        addNewSpace();

        // v3.1.11
        addTitle(getString(R.string.app_name) + " 3.1.11");
        addNewLine("안드로이드 M 이상 버전 와이파이상태 재부팅시 데이터 데이터 버그 수정");
        addNewSpace();

        // v3.1.10
        addTitle(getString(R.string.app_name) + " 3.1.10");
        addNewLine("안드로이드 M 이상 버전 재부팅시 데이터 데이터 버그 수정");
        addNewSpace();

        // v3.1.0
        addTitle(getString(R.string.app_name) + " 3.1.0");
        addNewLine("안드로이드 M 이상 버전 데이터 정확성 향상");
        addNewSpace();

        // v 3.0.99
        addTitle(getString(R.string.app_name) + " 3.0.99");
        addNewLine("SKT, KT, LG U+, 헬로모바일 신규 요금제 추가.");
        addNewSpace();

        // v 3.0.98
        addTitle(getString(R.string.app_name) + " 3.0.98");
        addNewLine("기타 버그수정n");
        addNewSpace();

        // v 3.0.97
        addTitle(getString(R.string.app_name) + " 3.0.97");
        addNewLine("기타 버그수정n");
        addNewSpace();

        // v 3.0.96
        addTitle(getString(R.string.app_name) + " 3.0.96");
        addNewLine("기타 버그수정n");
        addNewSpace();

        // v 3.0.95
        addTitle(getString(R.string.app_name) + " 3.0.95");
        addNewLine("기타 버그수정n");
        addNewSpace();

        // v 3.0.94
        addTitle(getString(R.string.app_name) + " 3.0.94");
        addNewLine("기타 버그수정n");
        addNewSpace();

        // v 3.0.93
        addTitle(getString(R.string.app_name) + " 3.0.93");
        addNewLine("기타 버그수정n");
        addNewSpace();

        // v 3.0.92
        addTitle(getString(R.string.app_name) + " 3.0.92");
        addNewLine("기타 버그수정n");
        addNewSpace();

        // v 3.0.91
        addTitle(getString(R.string.app_name) + " 3.0.91");
        addNewLine("도돌폰 알림 클리너 출시n");
        addNewSpace();

        // v 3.0.90
        addTitle(getString(R.string.app_name) + " 3.0.90");
        addNewLine("기타 버그수정n");
        addNewSpace();

        // v 3.0.89
        addTitle(getString(R.string.app_name) + " 3.0.89");
        // Many items from here on end in "\n". HTML parsing treats that newline as ordinary
        // whitespace, so each item's visible line break still comes only from the <br> that
        // addNewLine appends.
        addNewLine("유모비 신규 요금제 추가. (가성비 요금제)\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.87
        addTitle(getString(R.string.app_name) + " 3.0.87");
        addNewLine("빠른 충전화면 최적화.\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.85
        addTitle(getString(R.string.app_name) + " 3.0.85");
        addNewLine("갤럭시S8 / S8+ 해상도 대응\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.84
        addTitle(getString(R.string.app_name) + " 3.0.84");
        addNewLine("이야기 알뜰폰 요금제 최신화\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.83
        addTitle(getString(R.string.app_name) + " 3.0.83");
        addNewLine("알뜰폰 신규 요금제 최신화.(헬로모바일/우체국/유모비 외 다수)\n");
        addNewLine("기타 안정화.\n");
        addNewSpace();

        // v 3.0.82
        addTitle(getString(R.string.app_name) + " 3.0.82");
        addNewLine("헬로 모바일 요금제 최신화\n");
        addNewLine("The 착한 데이터 요금제 추가\n");
        addNewLine("빠른 충전화면 최적화\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.81
        addTitle(getString(R.string.app_name) + " 3.0.81");
        addNewLine("상단바/위젯 데이터 사용량 초기화 문제 개선.\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.80
        addTitle(getString(R.string.app_name) + " 3.0.80");
        addNewLine("M모바일 신규 요금제 추가\n");
        addNewLine("KT Y24 요금제 일부 변경\n");
        addNewLine("기기 최적화\n");
        addNewSpace();

        // v 3.0.79
        addTitle(getString(R.string.app_name) + " 3.0.79");
        addNewLine("일부 요금제 내용 변경.\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.78
        addTitle(getString(R.string.app_name) + " 3.0.78");
        addNewLine("에스원 모바일 요금제 추가\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.77
        addTitle(getString(R.string.app_name) + " 3.0.77");
        addNewLine("LG U+ 데이터 스페셜 요금제 신규 추가\n");
        addNewLine("SKT 밴드 신규 요금제 추가\n");
        addNewLine("알뜰폰 신규 요금제 추가.(우체국 외 다수)\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.76
        addTitle(getString(R.string.app_name) + " 3.0.76");
        addNewLine("핸드폰 충전 시 튕기던 버그 수정\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.75
        addTitle(getString(R.string.app_name) + " 3.0.75");
        addNewLine("요금제 업데이트 반영.(SKT/티브로드)\n");
        addNewLine("알림창 흰 배경 버그 수정\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.74
        addTitle(getString(R.string.app_name) + " 3.0.74");
        addNewLine("안정화 작업 진행\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.73
        addTitle(getString(R.string.app_name) + " 3.0.73");
        addNewLine("KT Y틴 요금제 및 알뜰폰 7개 통신사 신규 요금제 반영\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.72
        addTitle(getString(R.string.app_name) + " 3.0.72");
        addNewLine("안정화 작업 진행\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.71
        addTitle(getString(R.string.app_name) + " 3.0.71");
        addNewLine("Android 4.1 이하 버전 중지 현상 개선\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.70
        addTitle(getString(R.string.app_name) + " 3.0.70");
        addNewLine("WiFi map 에서 튕기던 버그 수정.\n");
        addNewLine("고속 충전화면 테마 보관함 개선.\n");
        addNewLine("갤럭시노트1 접속 시 튕기던 버그 수정.\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.69
        addTitle(getString(R.string.app_name) + " 3.0.69");
        addNewLine("와이파이 공유 팝업 해제해도 팝업 뜨는 버그 수정.\n");
        addNewLine("데이터 사용량 측정 오류 개선\n");
        addNewLine("가로모드 전환 시 튕기는 버그 개선.\n");
        addNewLine("충전 잠금화면 보관함 추가.\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.68
        addTitle(getString(R.string.app_name) + " 3.0.68");
        addNewLine("종료 시 광고 불편 개선\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.67
        addTitle(getString(R.string.app_name) + " 3.0.67");
        addNewLine("와이파이 공유 알림 노출 빈도 조정\n");
        addNewLine("단말기별 안정화\n");
        addNewSpace();

        // v 3.0.66
        addTitle(getString(R.string.app_name) + " 3.0.66");
        addNewLine("쿠폰샵 포인트 획득 가능앱 추가\n");
        addNewLine("신규 요금제 추가/수정\n");
        addNewLine("기타 개선\n");
        addNewSpace();

        // v 3.0.65
        addTitle(getString(R.string.app_name) + " 3.0.65");
        addNewLine("충전 화면 기능 개선.\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.64
        addTitle(getString(R.string.app_name) + " 3.0.64");
        addNewLine("충전 화면 버그 개선.\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.63
        addTitle(getString(R.string.app_name) + " 3.0.63");
        addNewLine("충전화면 테마 추가\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.62
        addTitle(getString(R.string.app_name) + " 3.0.62");
        addNewLine("신규 요금제 추가/수정\n");
        addNewLine("포인트 사용량 수정 기능 추가\n");
        addNewLine("계산기 기능 일부 정상화(반영x)\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.61
        addTitle(getString(R.string.app_name) + " 3.0.61");
        addNewLine("Wifi 공유 알림창 불편 개선\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.60
        addTitle(getString(R.string.app_name) + " 3.0.60");
        addNewLine("외국어 설정시 버그 개선\n");
        addNewLine("앱 중지 현상 개선\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.59
        addTitle(getString(R.string.app_name) + " 3.0.59");
        addNewLine("데이터 경고 알람 기능 추가.\n");
        addNewLine("와이파이샵 안정화\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.58
        addTitle(getString(R.string.app_name) + " 3.0.58");
        addNewLine("무료 와이파이샵 오픈\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.57
        addTitle(getString(R.string.app_name) + " 3.0.57");
        addNewLine("우체국 알뜰폰 요금제 추가\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.56
        addTitle(getString(R.string.app_name) + " 3.0.56");
        addNewLine("앱 안정화 작업 진행\n");
        addNewLine("LG U+,M모바일 요금제 추가\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.55
        addTitle(getString(R.string.app_name) + " 3.0.55");
        addNewLine("앱 안정화 작업 진행\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.54
        addTitle(getString(R.string.app_name) + " 3.0.54");
        addNewLine("무료 데이터 쿠폰샵 오픈\n");
        addNewLine("위너스텔/여유텔레콤/스노우맨 요금제 추가\n");
        addNewLine("앱 최적화 작업 진행\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.53
        addTitle(getString(R.string.app_name) + " 3.0.53");
        addNewLine("포인트(링/팅/알) 요금제 사용량 오류 개선\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.52
        addTitle(getString(R.string.app_name) + " 3.0.52");
        addNewLine("알뜰폰 통신사 요금제 추가\n");
        addNewLine("기타 요금제 최신화\n");
        addNewSpace();

        // v 3.0.51
        addTitle(getString(R.string.app_name) + " 3.0.51");
        addNewLine("안드로이드 2.3버전 패키지명 설치 문제 개선\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.50
        addTitle(getString(R.string.app_name) + " 3.0.50");
        addNewLine("데이터 사용량 측정 개선\n");
        addNewLine("기타 오류 개선\n");
        addNewSpace();

        // v 3.0.49
        addTitle(getString(R.string.app_name) + " 3.0.49");
        addNewLine("와이파이 연결시 데이터 사용량 오류 개선\n");
        addNewLine("핫스팟 이용 시 데이터 사용량 오류 개선\n");
        addNewLine("데이터 리필/선물 기능 추가 (옵션)\n");
        addNewLine("데이터 특정 시간대에 50% 할인, 무제한 설정 기능 추가 (옵션)\n");
        addNewLine("신규 요금제 추가/수정\n");
        addNewSpace();

        // v 3.0.48
        addTitle(getString(R.string.app_name) + " 3.0.48");
        addNewLine("추천앱 알림 서비스 삭제\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.47
        addTitle(getString(R.string.app_name) + " 3.0.47");
        addNewLine("추천앱 알람 기능 불편 개선\n");
        addNewLine("기타 버그 수정\n");
        addNewSpace();

        // v 3.0.46
        addTitle(getString(R.string.app_name) + " 3.0.46");
        addNewLine("헬로모바일 요금제 사용 시 오류 개선\n");
        addNewLine("기타 안정화\n");
        addNewSpace();

        // v 3.0.45
        addTitle(getString(R.string.app_name) + " 3.0.45");
        addNewLine("정식 테마 기능 추가\n");
        addNewLine("테마샵 추가\n");
        addNewLine("앤텔레콤, 플래시모바일 통신사 추가\n");
        addNewLine("기타 요금제 추가,수정\n");
        addNewSpace();

        // v 3.0.44
        addTitle(getString(R.string.app_name) + " 3.0.44");
        addNewLine("LG U+ 데이터 중심 요금제 추가\n");
        addNewLine("LG U+ LTE 데이터 중심 Video 요금제 추가\n");
        addNewSpace();

        // v 3.0.43
        addTitle(getString(R.string.app_name) + " 3.0.43");
        addNewLine("에넥스 텔레콤 요금제 추가\n");
        addNewLine("임시보관 되는 문자 카운트 버그 수정\n");
        addNewLine("버그 수정 및 안정성 개선\n");
        addNewLine("LG U+, SKT 요금제 수정\n");
        addNewSpace();

        // v 3.0.42
        addTitle(getString(R.string.app_name) + " 3.0.42");
        addNewLine("핫스팟 연결 시 생기는 데이터 오류 개선\n");
        addNewLine("와이파이 상태에서 데이터 측정하는 버그 수정\n");
        addNewLine("자주 묻는 질문 모음 추가\n");
        addNewSpace();

        // v 3.0.41
        addTitle(getString(R.string.app_name) + " 3.0.41");
        addNewLine("갤럭시s6 데이터 오차 문제 개선\n");
        addNewLine("사용량 게이지 색상 문제 개선\n");
        addNewLine("일부 요금제 수정\n");
        addNewLine("기타 문제 해결\n");
        addNewSpace();

        // v 3.0.40
        addTitle(getString(R.string.app_name) + " 3.0.40");
        addNewLine("일부 단말기 롤리팝 os 데이터 오차 버그 개선\n");
        addNewLine("신규 요금제 추가 (통신3사 요금제, 알뜰폰 요금제, 기타 요금제)\n");
        addNewLine("기존 요금제 수정 (일부 요금제 기본제공량 수정)\n");
        // These two lines are notes rather than changes, so they go through addNewLineSimple and
        // show without the leading dash.
        addNewLineSimple("※ 도돌폰3 카카오톡 ID가 개설되었습니다. 친구찾기에서 'sample_helpdesk' 검색하시면 친구추가가 가능합니다.");
        addNewLineSimple("기능 개선, 요금제 등 다양한 문의는 카카오톡으로 문의주시면 빠른 답변이 가능합니다 ^^");
        addNewSpace();

        // v 3.0.39
        addTitle(getString(R.string.app_name) + " 3.0.39");
        addNewLine("신규 요금제 추가, 수정 (SKT, KT, LGU+, 알뜰폰 요금제)\n");
        addNewLine("롤리팝OS 데이터 오차 버그, 초기화 날짜 버그 수정\n");
        // The newline inside this note is parsed as whitespace, so the text wraps as one line item
        // rather than breaking where the newline sits.
        addNewLineSimple("※ 영상통화, 일반통화, 무선통화는 구분이 되지 않습니다.\n 이 점 양해 바랍니다.");
        addNewSpace();

        // v 3.0.38
        addTitle(getString(R.string.app_name) + " 3.0.38");
        addNewLine("일부폰에서의 강제 종료 문제 수정 ㅠㅠ");
        addNewSpace();

        // v 3.0.36
        addTitle(getString(R.string.app_name) + " 3.0.36");
        addNewLine("개선: LG 와인 스마트와 qwerty 폰을 위한 하드웨어 키 서포트");
        addNewLine("준비중: 초기화 날짜 설정 문제");
        addNewSpace();

        // Same conversion as the international list; only the entries differ.
        return Html.fromHtml(sb.toString());

    }

    /**
     * Runs on every start of the fragment, for example when returning to the app while the dialog
     * is open, so the title, button and whole text view are rebuilt each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The fragment is attached by the time it starts, so this assignment supplies the activity
        // that the TextView below is created with.
        activity = getActivity();
        setTitle("Update");

        // The only button closes the dialog. The label comes from a string resource, while the
        // title above is a fixed literal.
        setPositiveButton(getString(R.string.dialog_close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips dismiss once the fragment has been detached from its UI, so a click
                // arriving at that point does nothing.
                if (!UpdateInfoDialogFragment.this.isDetached()) {
                    UpdateInfoDialogFragment.this.dismiss();
                }
             }
        });

        // A ScrollView may hold only one direct child, and here that child is the single TextView,
        // so a list taller than the screen can scroll.
        ScrollView scrollView = new ScrollView(getContext());

        TextView textview = new TextView(activity);
        // The height of each line becomes natural height × 1.23 + 2 px. For example, a line with a
        // natural height of 20 px is drawn 20 × 1.23 + 2 = 26.6 px tall.
        textview.setLineSpacing(2.0f, 1.23f);
        // The 10 is in raw pixels and applies to the top edge only. It keeps the first heading
        // from touching the dialog's title area.
        textview.setPadding(0, 10, 0, 0);
        // White is just the fallback color. Every fragment the helpers emit sets its own font
        // color, so white shows only for text outside those tags.
        textview.setTextColor(Color.WHITE);
        // Empties the shared builder before a list is built. Without this, a second onStart would
        // append a second full copy, and the dialog would show every entry twice.
        sb.setLength(0);
        // The list is chosen per call from the current context, so a language change takes effect
        // the next time the dialog starts.
        if (Cons.isKorean(getContext())) {
            textview.setText(getVersionInfoKor());
        } else {
            textview.setText(getVersionInfoInternational());
        }

        // The text view must be inside the scroll view before the scroll view is handed to
        // setView.
        scrollView.addView(textview);

        // The scroll view becomes the dialog's body, replacing whatever body the previous start
        // had set.
        setView(scrollView);
    }

    public static void checkUpdate(final Activity activity) {
    }
}
