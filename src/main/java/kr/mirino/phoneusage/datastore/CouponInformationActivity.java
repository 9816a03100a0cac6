/*
 * Shows the result of a coupon exchange: the name, validity, code, description and image come from
 * intent extras. It also sets up the title bar with a back button, adds an ad view at the bottom
 * and shows a confirmation toast.
 */
package kr.mirino.phoneusage.datastore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.ads.AdContainer;

public class CouponInformationActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_information_layout);
		
		// These helpers call findViewById, so they only work after setContentView.
		initTitle();
		settingItemContent();
		addBottomAd();
		Toast.makeText(this, "교환이 완료 되었습니다.\n마이페이지 쿠폰함을 확인해주세요.", Toast.LENGTH_LONG).show();
	}
	
	private void settingItemContent(){
		Intent intent = getIntent();
		if(intent != null){
			String goodsName = intent.getExtras().getString("goods_nm");
			String goodsValidity = intent.getExtras().getString("goods_validity");
			String goodsCode = intent.getExtras().getString("goods_code_num");
			intent.getExtras().getString("goods_code_id");
			String goodsDescription = intent.getExtras().getString("goods_des");
			// The image arrives as a Bitmap extra; anything else stored under "goods_img" makes
			// this cast throw.
			Bitmap goodsImage = (Bitmap)intent.getExtras().get("goods_img");
			
			((TextView)findViewById(R.id.txtItemName)).setText(goodsName);
			((TextView)findViewById(R.id.txtItemValidity)).setText(goodsValidity);
			((TextView)findViewById(R.id.txtItemCode)).setText(goodsCode);
			((TextView)findViewById(R.id.txtItemDetailContentSub)).setText(goodsName);
			((TextView)findViewById(R.id.txtItemDetailContent)).setText(goodsDescription);
			((ImageView)findViewById(R.id.imgItemDetail)).setImageBitmap(goodsImage);
			
		}
	}

	private void initTitle() {

		((TextView) findViewById(R.id.title_text)).setText("쿠폰함");
		findViewById(R.id.img_button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	private void addBottomAd() {
		// The ad view is built with this activity as its context and placed in the ad_container
		// frame.
		AdContainer ads = new AdContainer(CouponInformationActivity.this);
		
		FrameLayout container = (FrameLayout) findViewById(R.id.ad_container);
		container.addView(ads);
	}
}
