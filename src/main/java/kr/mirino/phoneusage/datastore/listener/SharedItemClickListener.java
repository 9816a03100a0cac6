/*
 * Handles taps on the share buttons. It builds one invitation message that includes a store link
 * made from the app's package name. For a recognised button id, it passes that message to
 * ShareApps.shareText and then calls the ShareApps method for that destination.
 */
package kr.mirino.phoneusage.datastore.listener;

import android.app.Activity;
import android.view.View;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.datastore.util.ShareApps;

public class SharedItemClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		
		String shareText = "실시간 사용량 조회 도돌폰에 초대합니다.내요금제에 맞는 데이터,통화,문자 사용량을 이제 쉽게 확인하세요! " +
				" http://market.android.com/details?id=" + view.getContext().getPackageName()	+ 
				" 추천인 코드: 홍길동";
		// Ids not listed here match no case, so nothing is shared. Each handled branch casts the
		// view's context to Activity, which throws ClassCastException if that context is not an
		// Activity.
		switch (view.getId()) {
			case R.id.share_facebook:
				ShareApps.shareText(shareText,0);
				ShareApps.copyClipboard((Activity) view.getContext());
				break;
			case R.id.share_facebook_message:
				ShareApps.shareText(shareText,0);
				ShareApps.shareMessage((Activity) view.getContext());
				break;
			case R.id.share_kakao_story:
				ShareApps.shareText(shareText,0);
				ShareApps.shareKakaoStory((Activity) view.getContext());
				break;
			case R.id.share_kakao_talk:
				ShareApps.shareText(shareText,0);
				ShareApps.shareKakaoTalk((Activity) view.getContext());
				break;
			case R.id.share_band:
				ShareApps.shareText(shareText,0);
				ShareApps.shareBand((Activity) view.getContext());
				break;
		}
	}
}
