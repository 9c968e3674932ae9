/*
 * Runs on a GLSurfaceView's GL thread and passes surface creation, resizing and per-frame drawing
 * on to native code, reading and setting static flags on Game as it goes. onSurfaceCreated
 * measures the display, puts the longer side in width and the shorter in height, adjusts both for
 * low profile mode and API level, then calls nativeInit. onSurfaceChanged records the orientation
 * and calls nativeResize. onDrawFrame calls nativeRender only when the surface is landscape and
 * Game is not paused. It uses the static context stored by the constructor to start
 * IGPFreemiumActivity, and destroy clears that context.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.solsatra.android.ANMP.GloftDKHM.GLUtils.LowProfileListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer  implements GLSurfaceView.Renderer
{
    public static Context context=null;
    /**
     * Set false while a frame's native render and follow-up work run, and back to true afterwards;
     * it stays true while frames are skipped.
     */
    public static boolean  rendering = true;
    public boolean landscape = true;

    public GameRenderer(Context ctx)
    {
        Log.i("GameRenderer","GameRenderer:GameRenderer(Context context) ");

        context = ctx;
    }
    public static void destroy()
    {
        context = null;
    }
    private static void surfaceDestroyed()
    {
        Log.d("GameRenderer", "## --------------------------------------- ##");
        Log.d("GameRenderer", "## surfaceDestroyed() ");
        nativeDestroy();
    }
    private static native void nativeRender();
    @Override
    public void onDrawFrame(GL10 gl)
    {
        // Frames are only rendered while the surface is in landscape
        if(landscape)
        {
	        // While either logo flag is set, the paused flag is cleared so frames keep being
	        // drawn.
	        if(Game.showSolsatraLogo || Game.showSmallLogo) Game.paused = false;
	
	        if (!Game.paused)
	        {
	            rendering = false;
	
	            try
	            {
	                Game.hideSolsatraLogo();
	                if (Game.hideSmallLogo) Game.hideSmallSolsatraLogo();
	
	                nativeRender();
	            }
	            catch (Exception ignored)
	            {
	
	            }
	
	            // lifecycleResumed is handled on the first drawn frame after it is set and then
	            // cleared, so these relaunch steps run once per resume.
	            if(Game.lifecycleResumed)
	            {
	                if(IGPFreemiumActivity.running)
	                {
	                    // Starts the activity through the static context stored by the
	                    // constructor.
	                    Intent igpIntent = new Intent(context, IGPFreemiumActivity.class);
	                    context.startActivity(igpIntent);
	                }
	
	                if(Game.exiting && IGPFreemium.ready)
	                {
	                    Game.launchIGP(Game.igpRelaunchLanguage);
	                    Game.exiting = false;
	                }
	
	                Game.lifecycleResumed = false;
	            }
	            rendering = true;
	        }
        }
    }

    private static native void nativeDestroy();
    private static native void nativeResize(int width,int height);

    private static native void nativeInit(int manufacturer, int width, int height, String version);
    
    @Override
    public void onSurfaceChanged(GL10 gl,  int width,  int height)
    {
        Log.d("GameRenderer", "## --------------------------------------- ##");
        Log.d("GameRenderer", "## onSurfaceChanged() ");

        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        
        // A square surface counts as portrait, so onDrawFrame draws nothing; for example 1280x720
        // sets landscape true and 720x1280 sets it false.
        if(width>height)
        {
        	landscape = true;
        }
        else
        {
        	landscape = false;
        }
  
        Log.i("GameRenderer", "GameRenderer onSurfaceChanged");
        Log.i("GameRenderer", "");
        // The raw surface size is passed here, not the longer-side/shorter-side values that
        // nativeInit receives.
        nativeResize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl,EGLConfig config)
    {
        Log.d("GameRenderer", "## --------------------------------------- ##");
        Log.d("GameRenderer", "## onSurfaceCreated() ");

        Game.GetPhoneInfo();
        Game.nativeInit();
        
        //getting screen width and height
        int screenWidth = 0, screenHeight = 0;
        Display display = Game.activityInstance.getWindowManager().getDefaultDisplay();
        
        if( display == null ){
        	Log.e("GameRenderer", "CRASH:onSurfaceCreated(GL10 gl, EGLConfig config) ");
        	System.exit(0);
        }
        
        // These two comparisons put the longer side in screenWidth and the shorter in
        // screenHeight; for example a 720x1280 display gives 1280 and 720.
        if( display.getWidth() > display.getHeight() )
        	screenWidth = display.getWidth();
        else
        	screenWidth = display.getHeight();
        
        if( display.getWidth() < display.getHeight() )
        	screenHeight = display.getWidth();
        else
        	screenHeight = display.getHeight();
                
	    // In low profile mode use the full physical screen size
	    if(LowProfileListener.isLowProfile)
	    {
		    // getRealSize returns the raw size in the current orientation, so the longer-side
		    // ordering above is not reapplied; if NoSuchMethodError is thrown, the earlier values
		    // stay.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	       {
		       Point realSize = new Point();
		       try
		       {
			       display.getRealSize(realSize);
			       screenWidth = realSize.x;
			       screenHeight = realSize.y;
		       }
		       catch(NoSuchMethodError e){Log.e("error","it can't work");}
	       }
	       else
	       {
		       DisplayMetrics realMetrics = new DisplayMetrics();
		       display.getMetrics(realMetrics);
	
		       screenWidth = realMetrics.widthPixels;
		       screenHeight = realMetrics.heightPixels;
	       }
	    }

        // On API 11-13, take 48 pixels off screens at least 800 high
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            // Applies only on API levels 11 to 13: a height of 800 becomes 752, while 799 stays
            // unchanged.
            if (screenHeight >= 800)
            {
                screenHeight -= 48;
            }
        }
        // When this returns 1, native code is initialised at half of each dimension, for example
        // 2560x1600 becomes 1280x800; integer division drops the half pixel on odd sizes.
        if(Game.isBigResolutionPhone() == 1)
		{
		    Log.i("GameRenderer", "This phone is stupid nexus 10 ");
			
			nativeInit(Game.getManufacture(), screenWidth / 2, screenHeight / 2,
	                Game.versionName);
		}
		else
		{
			nativeInit(Game.getManufacture(), screenWidth, screenHeight,
	                Game.versionName);
		}
    }

    
}
