/*
 * Shows numbered practice exam sets stored as local asset pages in a WebView. A top bar moves
 * between sets and a bottom bar switches among four pages of the current set. The current set
 * number `pager` drives both the title and the asset path: set N with page digit k loads N
 * followed by k and ".sno", so set 12, tab 3 gives "123.sno". Going past set 10 needs a points
 * balance of at least OKPOINTS from the offers library, or a stored code equal to the MD5 of the
 * device serial. Every load first opens a spinner dialog, which MyWebChromeClient closes when
 * progress reaches 100.
 */
package com.welbelia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CacheManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

/**
 * 主程序类
 */
public class MainActivity extends Activity {
	
    private WebView webView;
    private ProgressDialog pdDialog;
	/**
	 * Same object as `this`, used inside anonymous listeners where `this` would mean the listener
	 * rather than the activity.
	 */
	private Activity activity = this;
	/**
	 * Tracks whether the bottom bar is shown when the Menu key toggles it; set back to true when
	 * full screen ends, because both bars are visible again.
	 */
	boolean isFirst = true;
	/**
	 * True while full-screen mode hides both bars; onKeyDown tests it before the plain toggle, so
	 * Menu first leaves full screen.
	 */
	boolean isScreen = false;
	boolean isMenuClick = false;
	boolean isFlash = false;
	boolean isBuyPage = true;
	public static final String BUY_URL = "http://app.example/index.html";
	public static final String UPDATE_URL = "http://app.example/update.html";
	/**
	 * Loaded at startup; softhelp loads the same asset path written out literally.
	 */
	public static final String FLASH_URL = "file:///android_asset/help.sno";
	public static final String ERROR_URL = "file:///android_asset/error.sno";
	public static final String PREFERENCE_NAME = "SaveSetting";
	/**
	 * Private mode is used for both preference files, the registration one and the points-date
	 * one.
	 */
	public static int MODE = Activity.MODE_PRIVATE;
	
	/**
	 * Current set number, kept between 1 and maxpager by the handlers; it forms the leading digits
	 * of every asset file name.
	 */
	int pager = 1;
	/**
	 * Upper bound used to clamp both the next button and the number typed in the pick dialog.
	 */
	int maxpager = 70; //系统默认最大页码

	/**
	 * Days since the stored points date, computed once in onCreate by Util before any date is
	 * recorded in this run.
	 */
	long getpointsdays = 0;
	/**
	 * Once more than this many days pass while the balance still meets OKPOINTS, startup deducts
	 * 10 points and restarts the date.
	 */
	int spendpointdays = 30; //大于30天登录才扣分
	
	public static final String POINTS_NAME = "PointsSetting";
	/**
	 * Balance needed to open sets above 10 when the device is not registered; also the balance at
	 * which startup records the points date.
	 */
	int OKPOINTS = 60; //翻阅第10套以后试题所需的积分
	int sydays = 1000;
	
	/**
	 * Menu labels and the icons on the next line are matched by index, and the switch in
	 * loadMainMenuDialog relies on this same order for positions 0 to 5.
	 */
	String[] main_menu_itemName = {"使用说明", "我的积分", "获取积分", "系统升级", "全屏浏览", "退出系统"};
	int[] main_menu_itemSource = {R.drawable.menu_help,R.drawable.menu_update,R.drawable.menu_netreg,R.drawable.menu_contact,R.drawable.menu_screen,R.drawable.menu_exit};

    /**
     * Built lazily by loadMainMenuDialog on first use, then reused on later clicks.
     */
    AlertDialog mainMenuDialog;
    GridView mainMenuGrid;
    View mainMenuView;
    
    private TextView imagebarpre;
    private TextView imagebarnext;
    private TextView imagebarselect;
    private TextView imagebarmore;
    
    private TextView editblank;
    private TextView editmodi;
    private TextView editprg;
    private TextView editkey;
    
   /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the offers library before the points queries made later in this method and
        // in the handlers.
        YoumiOffersManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");//初始化积分墙
        setContentView(R.layout.main);
        //创建webview对象
        webView = (WebView)findViewById(R.id.myWebView);
        //使用默认的初始缩放
        webView.setInitialScale(0);
        //设置支持Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        //设置支持通过webview显示屏幕外的部分,这样对与一些比较宽的网站有效
        webView.getSettings().setUseWideViewPort(true);
        //设置不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //定制WebViewClient类,使链接在当前WebView中打开
        WebViewClient mywebviewclient = new MyWebViewClient();
        //设置webviewclient
        webView.setWebViewClient(mywebviewclient);
        //定制WebChromeClient类,用于更新加载进度
        WebChromeClient mywebchromeclient = new MyWebChromeClient();
        //设置webchromeclient
        webView.setWebChromeClient(mywebchromeclient);
        
        // 设置标题
        MainActivity.this.setTitle("NCRE2012 二级C上机全真模拟 第" + pager + "套试题");
        
        // 打开开始页面FLASH_URL
        this.ShowPdDialog();
        // ShowPdDialog is called just before, so the chrome client has a dialog to update and
        // cancel while this page loads.
        webView.loadUrl(FLASH_URL);
        //设置MyWebViewDownLoadListener监听类
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        
        // 开机进入系统，自动计算过了多少天。
        getpointsdays = Util.getPointsDays(this.LoadPointsDate());
        
        // 底部和顶部按钮
        
        imagebarpre =(TextView)findViewById(R.id.topbarpre);
        // The four top items are previous, next, pick by number and more menu; each click
        // highlights its own item and resets the other three.
        imagebarnext =(TextView)findViewById(R.id.topbarnext);
        imagebarselect =(TextView)findViewById(R.id.topbarselect);
        imagebarmore =(TextView)findViewById(R.id.topbarmore);

        // The four bottom tabs load pages 1 to 4 of the current set; switching tabs never changes
        // pager.
        editblank =(TextView)findViewById(R.id.bottombarblank);
        editmodi=(TextView)findViewById(R.id.bottombarmodi);
        editprg =(TextView)findViewById(R.id.bottombarprg);
        editkey =(TextView)findViewById(R.id.bottombarkey);
        
        editblank.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				editblank.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
		        editmodi.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        editprg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        editkey.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        ShowPdDialog();
		        // Page digit 1 is appended to the set number, so with pager 7 this loads "71.sno".
		        webView.loadUrl("file:///android_asset/"+ pager + "1.sno");
			}
		
		});
			
        editmodi.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				editmodi.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
		        editblank.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        editprg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        editkey.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        ShowPdDialog();
		        // Same pattern with page digit 2; only the highlighted tab differs from the
		        // handler above.
		        webView.loadUrl("file:///android_asset/"+ pager + "2.sno");
			}
		
		});

        editprg.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				editmodi.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        editblank.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        editprg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
		        editkey.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        ShowPdDialog();
		        webView.loadUrl("file:///android_asset/"+ pager + "3.sno");
			}
		
		});

        editkey.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				editmodi.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        editblank.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        editprg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        editkey.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
		        ShowPdDialog();
		        webView.loadUrl("file:///android_asset/"+ pager + "4.sno");
			}
		
		});
		            
        imagebarpre.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The set number changes first and is then checked against the gate and the lower
				// bound, so the page loaded below always uses the corrected value.
				pager--;
				//判断，当页码大于10时，积分必须满相应减去的积分。用于积分墙的使用策略。
				//默认60积分才能翻阅
				if((pager>10)&&(MainActivity.this.GetMyPoints()<OKPOINTS)){
					 if(!isSoftReg())
					 {
						pager = 10;
						myjfdialog();
					 }
				}
				// From set 1 the decrement gives 0, which is reset to 1 with a notice; set 1 is
				// then reloaded anyway.
				if (pager <= 1) {
					pager = 1;
					Toast t = Toast.makeText(MainActivity.this, "当前为第一套试卷,不能再往前翻！", Toast.LENGTH_SHORT);
		            t.show();
				}
		        // 设置标题
		        MainActivity.this.setTitle("NCRE2012 二级C上机全真模拟 第" + pager + "套试题");
		        ShowPdDialog();
		        // Page digit 0 is the main page of a set, for example "50.sno" for set 5.
		        webView.loadUrl("file:///android_asset/"+ pager + "0.sno");
		        
				imagebarpre.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
		        imagebarnext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        imagebarselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        imagebarmore.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));

			}
		
		});
		
        imagebarnext.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// From set 10 this gives 11; without enough points or registration, the gate below
				// puts it back to 10.
				pager++;
				//判断，当页码大于10时，积分必须满相应减去的积分。用于积分墙的使用策略。
				//默认60积分才能翻阅
				if((pager>10)&&(MainActivity.this.GetMyPoints()<OKPOINTS)){
					 if(!isSoftReg())
					 {
					    pager = 10;
						myjfdialog();
					 }
				}
				// At set 70, a click gives 71, which is clamped back to maxpager with a notice and
				// set 70 reloads.
				if (pager > maxpager) {
					pager = maxpager;
					Toast t = Toast.makeText(MainActivity.this, "当前为最后一套试题,不能再往后翻！", Toast.LENGTH_SHORT);
		            t.show();
				}
		        // 设置标题
		        MainActivity.this.setTitle("NCRE2012 二级C上机全真模拟 第" + pager + "套试题");
		        ShowPdDialog();
		        webView.loadUrl("file:///android_asset/"+ pager + "0.sno");
		        
				imagebarpre.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        imagebarnext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
		        imagebarselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        imagebarmore.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				
			}
		
		});
		
        imagebarselect.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		        imagebarpre.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        imagebarnext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        imagebarselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
		        imagebarmore.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
				inputdialog();
			}
		
		});
		
        imagebarmore.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		        imagebarpre.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        imagebarnext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        imagebarselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottombar_bg));
		        imagebarmore.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_high));
		        // The dialog is built only on the first click; after that this call does nothing
		        // and the stored dialog is shown.
		        loadMainMenuDialog();
		        mainMenuDialog.show();
			}
		
		});
		
        // 记录积分过关时进来的时间
        if(GetMyPoints()>=OKPOINTS){
        	// The date is stored only when the saved value is shorter than eight characters, the
        	// empty default included, so an existing date is not overwritten each launch.
        	if(LoadPointsDate().length()<8) {
                try{
                   SavePointsDate(Util.getCurrentDate());	
                }catch(Exception e){
                
                }
            }
        
        }
        // 开机重置计算
        if((GetMyPoints()>=OKPOINTS)&&(getpointsdays>spendpointdays))
        {
            // When the balance meets OKPOINTS and more than 30 days have passed, 10 points are
            // spent. For example, 75 points after 31 days leaves 65. Failures are ignored.
            try{
            	//扣除积分
                YoumiPointsManager.spendPoints(this, 10);
                // Restarting the date means the next deduction waits another full period.
                SavePointsDate(Util.getCurrentDate());	
            }catch(Exception e){
            
            }
        }
        
       
    }
    
	@Override
	protected void onDestroy() {
		// Dismisses the last spinner so no dialog window outlives the activity.
		if (pdDialog != null) {
			pdDialog.dismiss();
		}
		super.onDestroy();
	}


	@Override
	public void onResume() {
		// The no-cache mode is applied again on every resume, not only in onCreate.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		super.onResume();
	}
	
	/**
	 * 显示等待加载框,直到页面加载完成
	 */
	public void ShowPdDialog(){
        //设置等待框
        pdDialog = new ProgressDialog(this);
        //设置进度条风格，风格为环形，旋转的菊花
        pdDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //设置ProgressDialog 提示信息
        pdDialog.setMessage("数据加载中，请稍候...");
        //设置ProgressDialog 最大进度
        pdDialog.setMax(100);
        //设置ProgressDialog 进度
        pdDialog.setProgress(0);
        //让ProgressDialog显示
        pdDialog.show();
	}

    /**
     * 自己定制WebViewClient类,覆盖shouldOverrideUrlLoading方法
     */	
	private class MyWebViewClient extends WebViewClient{
        //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Loads every clicked link in this same WebView; returning true tells WebView the
            // navigation is already handled.
            view.loadUrl(url);
        	return true;
        }
    }

	
	/**
	 * 自己定制WebChromeClient类,用于更新加载进度,加载完成后关闭等待框
	 */
	private class MyWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view,int progress){
            // Updates the dialog most recently created by ShowPdDialog, since each call to it
            // replaces the field.
            pdDialog.setProgress(progress);
        	if(progress==100)
        	{
        		pdDialog.cancel();
        	}
        }	
	}

	
	/**
	 * 自己定制MyWebViewDownLoadListener类,交给系统打开下载链接
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {  
	
	       @Override
	       public void onDownloadStart(String url, String userAgent,
	                           String contentDisposition, String mimetype, long contentLength) {  
	    	   
	        
	           // No download happens in the app; the URL is passed to the system as an ACTION_VIEW
	           // intent and another app handles it.
	           Uri uri = Uri.parse(url);
	           Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	           startActivity(intent);
	                      
	    }  
	} 

	//全屏
	public void setFullScreen(){
	   // The value and the mask both contain the full-screen bit, so only that bit is set on the
	   // window.
	   getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
			   WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN);	    	    	
	}
	//非全屏
	public void quitFullScreen(){  
	    // Clears the full-screen bit through the layout attributes, then also drops the no-limits
	    // layout flag.
	    final WindowManager.LayoutParams attrs = getWindow().getAttributes();  
	    attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	    getWindow().setAttributes(attrs);  
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
	}
		    
	public void clearCache() {
		try{
	        // Deletes the files directly inside the WebView cache base folder and then the folder
	        // itself; any exception is swallowed.
	        File file = CacheManager.getCacheFileBaseDir();
	        if (file != null && file.exists() && file.isDirectory()) {
	            for (File item : file.listFiles()) {
	                item.delete();
	            }
	            file.delete();
	        }
		}catch(Exception e){
		
		}	
	}
	    
	/**
	 * 这里重载父类的onKeyDown方法,来响应物理按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checks run in order. Back with history goes back, and Back without history asks to exit.
		// Menu in full screen restores both bars. Otherwise Menu toggles the bottom bar. Any other
		// key goes to the superclass, and handled keys return true.
		if (webView!=null&&keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		}else if(webView!=null&&keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()){
			exitdialog();
		}else if(isScreen&&keyCode == KeyEvent.KEYCODE_MENU){
            findViewById(R.id.bottommenuid).setVisibility(View.VISIBLE);
            findViewById(R.id.topmenuid).setVisibility(View.VISIBLE);
			quitFullScreen();
			isScreen = false;
			// Both bars are visible again, so the next Menu press hides the bottom bar.
			isFirst = true;
		}else if(isFirst&&keyCode == KeyEvent.KEYCODE_MENU){
            findViewById(R.id.bottommenuid).setVisibility(View.GONE); 	  
            isFirst = false; 
		}else if((!isFirst)&&keyCode == KeyEvent.KEYCODE_MENU){
            findViewById(R.id.bottommenuid).setVisibility(View.VISIBLE);
            isFirst = true; 
		}else{
		    return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	public String getPhoneSN(){
		try{
            TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);			
		    // The device id is upper-cased and wrapped in fixed prefix and suffix text; the result
		    // is what isSoftReg hashes.
		    String deviceid = tel.getDeviceId();	
		    String phonesn = "NE"+deviceid.toUpperCase()+"21";
		    
		    return phonesn;
		}catch(Exception e){
			// Any exception, for example a missing service or a null id, gives a fixed serial
			// instead.
			return "WH2012AWD0927".toUpperCase();
		}
		
	}
	
	/**
	 * 系统退出确认对话框。
	 */
	protected void exitdialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您确认要退出吗？");
		builder.setTitle("系统提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
                Toast t = Toast.makeText(activity, "提示：您已经成功退出！", Toast.LENGTH_SHORT);
                t.show();
				// The cache is cleared before finishing, and System.exit then ends the whole
				// process, not just this activity.
				clearCache();
				activity.finish();
				System.exit(0); //退出程序方法。
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.create().show();
	}  
	
	/**
	 * go到帮助页面
	 */
	protected void softhelp(){
        ShowPdDialog();
        webView.loadUrl("file:///android_asset/help.sno");
	}
	
	/**
	 * dialog选择对话框
	 */
	protected void inputdialog(){
	    LayoutInflater inflater = getLayoutInflater();
	    // The layout holds the number field that the confirm handler reads back.
	    final View layout = inflater.inflate(R.layout.dialog, (ViewGroup)findViewById(R.id.dialog));
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("抽取试题");
		builder.setView(layout);
		
		builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						EditText etnumber = (EditText)layout.findViewById(R.id.etnumber);
						String strnumber = etnumber.getText().toString();
						try{						
						   // Text that is not a number throws here; the catch below ignores it, so
						   // nothing loads.
						   int number =  Integer.parseInt(strnumber);
							   
						   // Same gate as the next button: with fewer points than needed and no
						   // valid code, any request above 10 sets pager to 10 and shows the
						   // points dialog without loading a page.
						   if((number>10)&&(MainActivity.this.GetMyPoints()<OKPOINTS)&&(!isSoftReg()))
						   {
								pager = 10;
								myjfdialog();
						   }else{
							   
						       // A request above maxpager, say 90, becomes 70, and that set is
						       // loaded with a notice. Because number is now 70, the check below
						       // also passes, so it shows a second notice and loads again with the
						       // spinner.
						       if(number>maxpager)
							   {
						    	   number = maxpager;
	      						   pager = number;
	      				           // 设置标题
	      				           MainActivity.this.setTitle("NCRE2012 二级C上机全真模拟 第" + pager + "套试题");
	      				           
						           Toast t = Toast
							            .makeText(activity, "提示：第"+number+"套试题！", Toast.LENGTH_SHORT);
	      				           t.show();
	      				           
						           webView.loadUrl("file:///android_asset/"+ pager + "0.sno");

							   }
							
						       
						       // Zero and negative numbers fall here and are ignored, leaving
						       // pager and the page unchanged.
						       if(number<1||number>maxpager)
						       {
						    	   // 没有找到，则什么都不处理。
							   }else{
	      						   pager = number;
	      				           // 设置标题
	      				           MainActivity.this.setTitle("NCRE2012 二级C上机全真模拟 第" + pager + "套试题");
              
							       Toast t = Toast
							            .makeText(activity, "提示：您选择的是第"+number+"套试题！", Toast.LENGTH_SHORT);
	      				           t.show();
	      				           
	      				           // The spinner is opened before loading so the chrome client can
	      				           // close it at 100 percent.
	      				           ShowPdDialog();
	      				           webView.loadUrl("file:///android_asset/"+ pager + "0.sno");

							   }

						   }

						}catch(Exception e)
						{
							// 输入的不是数字，则不处理。
						}
						
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}  
	
	/**
	 * 全屏浏览
	 */
	protected void screendialog(){
		
        // Only enters full screen; leaving it is handled by the Menu key in onKeyDown, which also
        // resets isScreen.
        if(!isScreen){
		    findViewById(R.id.bottommenuid).setVisibility(View.GONE);
	        findViewById(R.id.topmenuid).setVisibility(View.GONE);
	        isScreen = true;
			setFullScreen();
	        Toast t = Toast.makeText(activity, "提示：按Menu键退出全屏浏览模式！", Toast.LENGTH_SHORT);
            t.show();
	  }	
	}  
	
	/**
	 * 更新信息
	 */
	protected void invaliddialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您好，系统检测到软件有更新版本，请通过QQ号或电子邮件联系我们，我们将及时免费为您发送最新版本！\n\n联系方式:\n实时在线QQ:12345678 \nEmail：support@app.example\n\n您的留言或邮件24小时内回复，谢谢您的支持！\n\n 示例工作室研制   2012");
		builder.setTitle("软件更新信息");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});

		builder.create().show();
	}	
	
	/**
	 * 积分墙
	 */
	protected void myjfdialog(){
		 String points = "您的积分：";
		 try{
		    // If the query throws, the message is shown without a balance instead of failing.
		    points += YoumiPointsManager.queryPoints(this) + " 。\n";
		 }catch(Exception e){
			 
		 }
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(points+"\n说明: 您获取满"+OKPOINTS+"积分才能翻阅所有试题！\n请免费获取积分，以便系统无限制使用！");
		builder.setTitle("我的积分");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Confirm opens the offers wall where points are earned; cancel just closes the
				// dialog.
				YoumiOffersManager.showOffers(activity, 0);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}	
	
	/**
	 * 联系我们
	 */
	protected void contactdialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("全国计算机等级考试二级C语言上机考试手机版学习软件\n\n手机握掌中，等级考试很轻松！\n\n联系方式:\n实时在线QQ:12345678 \nEmail：support@app.example\n\n您的留言或邮件24小时内回复，感谢您的支持！\n\n 示例工作室研制   2012");
		builder.setTitle("联系我们");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}	
	
	/**
	 * 免费获取积分
	 */
	public void pointsdialog(){
		// Opens the offers wall directly, without the balance dialog first.
		YoumiOffersManager.showOffers(this, 0);
	}
	
	/**
	 * 系统更新
	 */
	protected void updatedialog(){
		Intent intent = new Intent();
	    intent.setAction("android.intent.action.VIEW");    
	    // Hands UPDATE_URL to an external viewer through an ACTION_VIEW intent.
	    Uri content_url = Uri.parse(UPDATE_URL);   
	    intent.setData(content_url);  
	    startActivity(intent);
		return;		
	}		
	
	/**
	 * 系统注册登录类
	 */
	protected void regdialog(){
		String noreg_system_title = "版本：" + "2012" + " 积分试用版"
				+ "  \n"
				+ "提示：请升级为正式版。\n\n升级方法: 联系代理客服。\n在线QQ:  12345678 ";
		String reg_system_title = "全国计算机等级考试二级C语言上机考试手机版学习软件\n\n"
				+ "版本：" + "2012" + "  正版授权" + " \n";

		LayoutInflater inflater = getLayoutInflater();
		final View layout = inflater.inflate(R.layout.regdialog, (ViewGroup) findViewById(R.id.regdialoglayout));
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("系统升级");
		builder.setView(layout);

		EditText etusersn = (EditText) layout.findViewById(R.id.et_usersn);
		etusersn.setText(this.getPhoneSN());
		etusersn.setFocusable(false);
		etusersn.setClickable(false);

		EditText etmyregsn = (EditText) layout.findViewById(R.id.et_regsn);
		etmyregsn.setText(this.loadSaveSetting().toUpperCase());

		TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
		if (this.isSoftReg()) {
			builder.setTitle("升级成功");
			tv_title.setText(reg_system_title);
		} else {
			tv_title.setText(noreg_system_title);
		}

		builder.setPositiveButton("注册", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				EditText etinput = (EditText) layout.findViewById(R.id.et_regsn);
				String strinput = etinput.getText().toString();
                String validsn = "";
				try {
					validsn = Util.md5str(getPhoneSN());

				    if (strinput.equalsIgnoreCase(validsn)) {
						editSaveSetting(strinput);
					} else {
						editSaveSetting(strinput);
					}
				} catch (Exception e) {
				}
				dialog.dismiss();
				regdialog();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}

	public String loadSaveSetting() {
		SharedPreferences sp = this.getSharedPreferences(PREFERENCE_NAME, MODE);
		// Returns the stored code under "regsn", or the default when none is saved yet.
		String regsn = sp.getString("regsn", "");
		return regsn;
	}

	public void editSaveSetting(String value) {
		SharedPreferences sp = this.getSharedPreferences(PREFERENCE_NAME, MODE);
		SharedPreferences.Editor spe = sp.edit();
		// commit writes the value synchronously, so an isSoftReg call right after sees the new
		// code.
		spe.putString("regsn", value);
		spe.commit();

	}
	
	public void SavePointsDate(String pointsdate) {
		SharedPreferences sp = this.getSharedPreferences(POINTS_NAME, MODE);
		SharedPreferences.Editor spe = sp.edit();
		// The date is kept in a separate preference file from the registration code, under the key
		// "pointsdate".
		spe.putString("pointsdate", pointsdate);
		spe.commit();
	}

	public String LoadPointsDate() {
		SharedPreferences sp = this.getSharedPreferences(POINTS_NAME, MODE);
		// onCreate passes this value to Util for the day count and checks its length before
		// recording a new date.
		String pointsdate = sp.getString("pointsdate", "");
		return pointsdate;
	}	
	/**
	 * 判断是否注册版本
	 * @return 注册码与本机序列号的MD5一致时返回true
	 */
	private boolean isSoftReg() {
		// Recomputes the MD5 of the device serial on every call and compares it, ignoring case,
		// with the stored code; nothing is cached, so each gate check reads preferences again.
		String usersn = getPhoneSN();
		String regsn = Util.md5str(usersn);
		String sysregsn = loadSaveSetting();

		if (regsn.equalsIgnoreCase(sysregsn)) {
			return true;
		} else {
			return false;
		}
	}

//******************************网络连接状态检测************************************	
	public boolean isNetworkInfo(){
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		//mobile 3G Data Network 
		NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		String g3 = mobile.toString();

		//wifi   
		NetworkInfo.State wifi  = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		String swf = wifi.toString();

		if(g3.equalsIgnoreCase("Disconnected") && swf.equalsIgnoreCase("Disconnected")){
			return false;
		}else{
			return true;
		}
	}
	
	private void loadMainMenuDialog(){
		if(mainMenuDialog == null) {
			// Inflated with no parent because the view goes into the dialog created on the next
			// line.
			mainMenuView = LayoutInflater.from(this).inflate(R.layout.main_menu_grid, null);
			mainMenuDialog = new AlertDialog.Builder(this).setView(mainMenuView).create();
			
			mainMenuGrid = (GridView)mainMenuView.findViewById(R.id.gridview);
			
			SimpleAdapter menuAdapter = getMenuAdapter(main_menu_itemName,main_menu_itemSource);
			mainMenuGrid.setAdapter(menuAdapter);
			
			mainMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Positions follow main_menu_itemName. Positions 1 and 5 open their dialog
					// without dismissing the grid, so the menu is still there after that dialog
					// closes.
					switch (position) {
					case 0:
						mainMenuDialog.dismiss();
						softhelp();
					    break;
					case 1:
						myjfdialog();
						break;
					case 2:
						mainMenuDialog.dismiss();
						pointsdialog();
						break;
					case 3:
						mainMenuDialog.dismiss();
						updatedialog();
						break;
					case 4:
						mainMenuDialog.dismiss();
						screendialog();
						break;
					case 5:
						exitdialog();
						break;

					default:
						break;
					}
				}
				
			});
		}
		
	}
	
    private SimpleAdapter getMenuAdapter(String[] menuNameArray,  
            int[] imageResourceArray) {  
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();  
        // The loop runs over the name array and uses the same index into the image array, so the
        // image array must be at least as long.
        for (int i = 0; i < menuNameArray.length; i++) {  
            HashMap<String, Object> map = new HashMap<String, Object>();  
            map.put("itemImage", imageResourceArray[i]);  
            map.put("itemText", menuNameArray[i]);  
            data.add(map);  
        }  
        // The two keys map in order to the image and text views of each grid cell.
        SimpleAdapter simperAdapter = new SimpleAdapter(this, data,  
                R.layout.item_menu, new String[] { "itemImage", "itemText" },  
                new int[] { R.id.item_image, R.id.item_text });  
        return simperAdapter;  
    }  
    
    public int GetMyPoints(){
    	int points = 0;
    	try{
			// A failed query leaves the balance at 0, which counts as not enough points at every
			// gate.
			points = YoumiPointsManager.queryPoints(this);
        }catch(Exception e){
		 
        }
    	
    	return points;
    }
}
