/*
 * Draws a sleep timeline as a row of colored blocks, one per stage, each as wide as its share of
 * the night and set at a height chosen by stage type. setDataAndDrawChart parses timestamped
 * entries, and setDataAndDrawChartDemo loads sample stages. Either one must run before drawing,
 * because both fill dataSource and allDataCount and then call invalidate. onDraw hands off to
 * drawChart, which reads those two fields and joins each pair of neighboring blocks with a thin
 * gradient strip.
 */
package com.belririo.ergosportive.second.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.belririo.ergosportive.one.utils.UIUtils;
import com.belririo.ergosportive.second.model.SleepStage;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SleepChartView extends View {

    /**
     * Stages in left-to-right drawing order; allDataCount is their total minutes and serves as the
     * denominator for block widths.
     */
    ArrayList<SleepStage> dataSource = new ArrayList<>();
    int allDataCount= 0;

    public SleepChartView(Context context) {
        super(context);
    }

    public SleepChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas);
    }

    /**
     * Each comma-separated entry is "yyyy-MM-dd HH:mm:ss|code". A stage lasts from its own
     * timestamp to the next entry's timestamp, so the last entry only closes the previous stage.
     * For example, three entries at 23:00, 23:40 and 01:10 give stages of 40 and 90 minutes.
     */
    public void setDataAndDrawChart(String data){
        String[] split = data.split(",");
        MyLogUtils.e(" ====================split.length:"+split.length);
        allDataCount=0;
        dataSource.clear();

        // The loop stops one short of the end because each pass also reads entry k+1.
        for (int k=0;k<split.length-1;k++){
            String s1 = split[k];
            String[] s1_split = s1.split("\\|");
            String s2 = split[k+1];
            String[] s2_split = s2.split("\\|");
            try {
                // If a timestamp fails to parse, timeDecrease returns 0 rather than throwing, so
                // the stage is still added with zero length.
                int stageMinutes = timeDecrease(s1_split[0],s2_split[0]);
                allDataCount+=stageMinutes;
                int type = -1;
                // Maps codes to internal types: "1" is deep, "2" light, "4" REM and "3" awake. Any
                // other code leaves -1, which the next switch also treats as awake. An entry with
                // no "|" part throws here and is skipped by the catch.
                switch (s1_split[1]){
                    case "1":
                        type =0;
                        break;
                    case "2":
                        type =1;
                        break;
                    case "3":
                        type =3;
                        break;
                    case "4":
                        type =2;
                        break;
                }

                switch (type){
                    case 0:
                        dataSource.add(new SleepStage(SleepStage.StageType.DEEP,stageMinutes));
                        break;
                    case 1:
                        dataSource.add(new SleepStage(SleepStage.StageType.LIGHT,stageMinutes));
                        break;
                    case 2:
                        dataSource.add(new SleepStage(SleepStage.StageType.REM,stageMinutes));
                        break;
                    default:
                        dataSource.add(new SleepStage(SleepStage.StageType.AWAKE,stageMinutes));
                        break;
                }
            }catch (Exception e){
                continue;
            }
        }

        invalidate();
    }

    /**
     * 结束时间减去开始时间,不算秒
     * @param start
     * @param end
     * @return 返回是分钟
     */
    public static int timeDecrease(String start,String end){
        // Splits the difference into days, hours and minutes and then adds them back together,
        // which gives whole minutes with seconds dropped: 1 h 30 min 45 s returns 90. An end
        // earlier than the start gives a negative count.
        int decrease =0;
        try {
            SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endTime = DateFormat.parse(end);
            Date startTime = DateFormat.parse(start);
            long l=endTime.getTime()-startTime.getTime();
            long day=l/(24*60*60*1000);
            long hour=(l-day*24*60*60*1000)/(60*60*1000);
            long min=(l-day*24*60*60*1000-hour*60*60*1000)/(60*1000);
            decrease = (int) (day * 24 * 60 + hour * 60 + min);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrease;
    }

    /**
     * Fills the chart from the sample stages that SleepStage provides, together with their
     * matching total.
     */
    public void setDataAndDrawChartDemo(){
        dataSource.clear();
        dataSource.addAll(SleepStage.getDataSource2());
        allDataCount=SleepStage.getDataSource2AllCount();
         invalidate();
    }

    private void drawChart(Canvas canvas){
        if(dataSource==null || dataSource.size()<1){
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The width comes from the screen width minus 76 dp, not from the view's own measured
        // width.
        int width = UIUtils.getScreenWidth(getContext())-DensityUtil.dp2px(getContext(),76);
        float height = (DensityUtil.dp2px(getContext(), 55)-DensityUtil.dp2px(getContext(), 20));//矩形的高度
        float heightLine =(DensityUtil.dp2px(getContext(), 1));//过渡线段的高度
        DensityUtil.dp2px(getContext(), 40);
        float spaceHeight = DensityUtil.dp2px(getContext(), 55);//过渡线段的空高
        float marginLeft = DensityUtil.dp2px(getContext(), 1);//左留边
        float pixelHeightTop = DensityUtil.dp2px(getContext(), 10); //上留边
        //上述计算出一分钟多少像素宽
        float pixelWidth = (width*1.0f)/allDataCount;
        RectF fromRectF = null;
        for (int i=0;i<dataSource.size();i++){
            SleepStage stage = dataSource.get(i);
            //矩形宽
            float perWidth = stage.stageLen * pixelWidth;
            //矩形边高，即top准备
            float borderTop = pixelHeightTop;
            // Rows from top to bottom are AWAKE, REM, LIGHT and DEEP, each 55 dp below the
            // previous one. Later blocks pick their row with the same rule in the branch below.
            if(i==0){
                switch (stage.stageType){
                    case AWAKE:
                        borderTop = pixelHeightTop;
                        break;
                    case REM:
                        borderTop = pixelHeightTop+spaceHeight*1;
                        break;
                    case LIGHT:
                        borderTop = pixelHeightTop+spaceHeight*2;
                        break;
                    case DEEP:
                        borderTop = pixelHeightTop+spaceHeight*3;
                        break;
                }
            }
            //矩形的left
            float mLeft;
            if(i>0 && fromRectF!=null){
                //上一个矩形的右边框作为该矩形的左边框
                mLeft = fromRectF.right-heightLine;
                switch (stage.stageType){
                    case AWAKE:
                        borderTop = pixelHeightTop;
                        break;
                    case REM:
                        borderTop = pixelHeightTop+spaceHeight*1;
                        break;
                    case LIGHT:
                        borderTop = pixelHeightTop+spaceHeight*2;
                        break;
                    case DEEP:
                        borderTop = pixelHeightTop+spaceHeight*3;
                        break;
                }
            }else {
                mLeft = marginLeft;
            }



            //矩形边框颜色
            paint.setColor(stage.stageColorLine);

            // The outer rectangle is filled with the border color and the inner one is inset by 1
            // dp on every side, which leaves a 1 dp border. The outer rectangle is 1 dp wider than
            // the stage's own width.
            fromRectF =  new RectF(mLeft,borderTop,perWidth+mLeft+heightLine,height+borderTop);
            canvas.drawRoundRect(fromRectF,0,0,paint);

            Log.d("MyDrawTest",  "i="+i+",borderRect.left=" + fromRectF.left+",borderRect.right="+fromRectF.right);
            //矩形实体色
            RectF repRectF =  new RectF(fromRectF.left+heightLine,fromRectF.top+heightLine,fromRectF.right-heightLine, fromRectF.bottom-heightLine);
            paint.setColor(stage.stageColor);
            canvas.drawRoundRect(repRectF,0,0,paint);

            // Connectors are drawn only between neighbors, so the last block gets none.
            if(i!=dataSource.size()-1){
                //当前块和下一个比较
                SleepStage nextStage = dataSource.get(i+1);
                // f and s rank the rows 1 to 4 in the same order as their height on screen, so s-f
                // is the number of rows to move and is positive going down. For example, AWAKE to
                // DEEP gives 3, and the strip then spans 3 × 55 dp.
                int f = 0;
                int s = 0;
                switch (stage.stageType){
                    case AWAKE:
                        f = 1;
                        break;
                    case REM:
                        f = 2;
                        break;
                    case LIGHT:
                        f = 3;
                        break;
                    case DEEP:
                        f = 4;
                        break;
                }
                switch (nextStage.stageType){
                    case AWAKE:
                        s = 1;
                        break;
                    case REM:
                        s = 2;
                        break;
                    case LIGHT:
                        s = 3;
                        break;
                    case DEEP:
                        s = 4;
                        break;
                }
                int sub = (s-f);
                float subHeight = sub*spaceHeight;
                float toHeight = fromRectF.bottom;
                int lineSpace = DensityUtil.dp2px(getContext(), 55)-DensityUtil.dp2px(getContext(), 26);
                float topOffset = -heightLine;
                // Moving down one row, the strip runs from the current bottom to 23 dp below it,
                // which reaches 3 dp into the next block; that block begins 20 dp lower.
                float h = lineSpace+heightLine+DensityUtil.dp2px(getContext(),1);
                float subBottom;
                // Moving up, the strip starts at the block's top instead and h flips sign. For one
                // row up, the far end lands 22.5 dp above the top, 2.5 dp into the next block.
                if(sub<0){
                    toHeight =  fromRectF.top;
                    subBottom = 0-heightLine;
                    h = -lineSpace-heightLine-DensityUtil.dp2px(getContext(),1.5f);
                    topOffset = heightLine;
                }else {
                    subBottom = heightLine;
                }
                float baseY = toHeight-subBottom;
                // The strip is 1 dp wide at the block's right edge, and its gradient runs from
                // this stage's border color to the next stage's.
                RectF shandowBorderRect =  new RectF(fromRectF.right-heightLine,baseY-topOffset ,fromRectF.right,baseY+subHeight-h);
                Shader mShader = new LinearGradient(shandowBorderRect.left, shandowBorderRect.top,
                        shandowBorderRect.right, shandowBorderRect.bottom,
                        stage.stageColorLine, nextStage.stageColorLine, Shader.TileMode.MIRROR);
                paint.setShader(mShader);
                canvas.drawRect(shandowBorderRect,paint);
                // reset clears the shader so the next blocks draw in solid colors. It also drops
                // the anti-alias flag set at the start.
                paint.reset();
            }

        }
    }

}
