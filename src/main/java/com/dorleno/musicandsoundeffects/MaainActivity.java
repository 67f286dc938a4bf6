/*
 * Home screen that asks for recording and storage permissions at start, loads an inline banner and
 * wires the record, gallery, share and more-apps buttons. The record button shows an interstitial
 * first and opens the record screen only from the ad's closed callback. Back opens the eaxitdial
 * screen instead of leaving the app.
 */
package com.dorleno.musicandsoundeffects;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorleno.musicandsoundeffects.view.DBShimmerFrameLayout;

import unnamed.ActivityTransition;
import unnamed.AdMobManager;
import unnamed.FacebookAdManager;
import unnamed.UrlOpener;

public class MaainActivity extends DBFragmentActivity implements View.OnClickListener{

	public static final String className = MaainActivity.class.getSimpleName();
	
	private Button recordButton;
	private Button galleryButton;
	private Button moreAppButton;
	private Button shareButton;
	private TextView helpText;
	private DBShimmerFrameLayout shimmerLayout;
  RelativeLayout adContainer;
	AdMobManager admobManager;
	FacebookAdManager facebookManager;
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, eaxitdial.class));
	}
	private void requestPermissions() {
		// Request code 1 identifies this request in the permission result, and all three
		// permissions are asked together.
		ActivityCompat.requestPermissions(this, new String[] {
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
		}, 1);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_gallery) {
			soundEffectPlayer.play(this, R.raw.click);
			Intent intent = new Intent(MaainActivity.this, GaalleryActivity.class);
			ActivityTransition.start(MaainActivity.this, R.anim.slide_in_from_right, R.anim.slide_out_to_left, 
				true, intent);
		} else if (v.getId() == R.id.btn_moreapp) {
			soundEffectPlayer.play(this, R.raw.click);
			
			UrlOpener.open(this, "http://play.google.com/store/apps/details?id=voice+recorderlo");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		admobManager = new AdMobManager(this);
		facebookManager=new FacebookAdManager(this);
    // init runs before any banner or interstitial call on admobManager.
    admobManager.init();

		adContainer=findViewById(R.id.banma);
		// networkBan3 picks the inline banner network. "admob" in any case uses admobManager, and
		// anything else, including the empty value before MyApp's config loads, uses
		// facebookManager.
		if (MyApp.networkBan3.equalsIgnoreCase("admob"))
		admobManager.loadInlineBanner(adContainer);
	else
    facebookManager.loadInlineBanner(adContainer);

		// Requested before the views are wired, each time this screen is created.
		requestPermissions();
		TextView headerText = findViewById(R.id.tv_header);
		headerText.setTypeface(headerTypeface);
		
		recordButton = findViewById(R.id.btn_record);
		galleryButton = findViewById(R.id.btn_gallery);
		moreAppButton = findViewById(R.id.btn_moreapp);
		shareButton = findViewById(R.id.btn_share2);
		helpText = findViewById(R.id.tv_help);
		helpText.setTypeface(textTypeface);
		
		shimmerLayout = findViewById(R.id.layout_click_voice_to_start);
		shimmerLayout.setDuration(1500);
		shimmerLayout.o();
		
		// Opens the URL through an ACTION_VIEW intent in whatever app handles it.
		moreAppButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=voice+recorderlo")));
			}

		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) {
			        Intent intent = new Intent(Intent.ACTION_SEND);
			        intent.setType("text/plain");
			        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
			        String shareBody = "Here is the share content body";
			        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
			        startActivity(Intent.createChooser(intent, "Share via"));
				}
			});
		
		// Starts the gallery with no transition and no click sound, unlike the onClick path for
		// the same id.
		galleryButton.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
			   Intent intent = new Intent(MaainActivity.this, GaalleryActivity.class);
		       startActivity(intent);
			}
		});
		
		recordButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
        // networkInter1 picks the interstitial network the same way. RaecordActivity is started
        // only inside onAdClosed, so it opens after the ad is dismissed.
        if (MyApp.networkInter1.equalsIgnoreCase("admob")) {
            admobManager.showInterstitial(new AdMobManager.AdMobCallback() {
              @Override
              public void onAdClosed() {
                Intent intent = new Intent(MaainActivity.this, RaecordActivity.class);
                startActivity(intent);
              }
            });
        } else {
              facebookManager.showInterstitial(new FacebookAdManager.FacebookAdCallback() {
                @Override
                public void onAdClosed() {
                  Intent intent = new Intent(MaainActivity.this, RaecordActivity.class);
                startActivity(intent);
                }
              });
        }
			}
		});
		
		
	}
	

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (shimmerLayout != null) {
			shimmerLayout.p();
		}
	}

}
