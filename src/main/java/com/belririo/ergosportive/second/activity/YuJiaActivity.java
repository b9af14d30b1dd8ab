/*
 * Shows five yoga poses in a horizontal list, plays the chosen pose's video, and drives a
 * connected smart bed over BLE to match that pose. init builds the pose beans from region- and
 * language-dependent lookups and fills the list and text views. A tap on a list item updates the
 * selection, the texts, the prepare overlay and the scroll position. A tap on img_prepare starts
 * the video and passes the pose index to setCmd, which calls setBedControl; that runs either a
 * 30-second timed hold (startTimer) or a one-shot frame sequence, both preceded by sentMassageOff.
 * The timer field cdt, the hold flag circlr and the two position fields are shared across these
 * calls, and onPause and onDestroy stop the timer and release the player.
 */
package com.belririo.ergosportive.second.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.belririo.ergosportive.App;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.MediaPlayerManger;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.adapter.ParentAdapter;
import com.belririo.ergosportive.second.adapter.VideoAdapter;
import com.belririo.ergosportive.second.entity.Mp4Bean;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

public class YuJiaActivity extends BaseActivitySec {

    /**
     * The five pose beans in display order at indices 0 to 4; clickitem, onViewClicked and setCmd
     * all use these same 0-based indices.
     */
    private final ArrayList<Mp4Bean> list = new ArrayList<>();
    private VideoAdapter adapter;
    RecyclerView recyclerView;
    VideoView mVideoView;
    TextView tv_title_big;
    TextView tv_descrption;
    ImageView img_prepare;
    ImageView iv_close;
    RelativeLayout rl_prepare_parent;
    /**
     * Supplies the stored user region; the lookups compare it with "SG" and "KR", and any other
     * value uses the default tables.
     */
    SPUtil_ sp;
    /**
     * Read on every send to ask whether the connected bed is 221 hardware; the flag is not cached
     * in this class.
     */
    private App app;


    /**
     * 0-based index of the selected pose. It starts at 0, so tapping img_prepare before choosing
     * any item plays and commands the first pose.
     */
    private int mPostion = 0;
    /**
     * Index the list was last scrolled to; clickitem scrolls by the difference between this and
     * the new index rather than to an absolute position.
     */
    private int lastPostion = 0;
    /**
     * 1 when the last setCmd chose the timed hold (index 0 or 1), 0 for the other poses; clickitem
     * stops the timer only when it is 1.
     */
    private int circlr = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the send methods can query the hardware flag without casting again on each call.
        app = (App) getApplicationContext();
    }


    /**
     * init dereferences sp and every view field (recyclerView, mVideoView, tv_title_big,
     * tv_descrption, rl_prepare_parent), so all of them must be assigned before it runs.
     */
    void init() {

        setImmersiveBar();


        adapter = new VideoAdapter(this);
        recyclerView.setAdapter(adapter);


        // Horizontal orientation is why clickitem scrolls with an x offset and a y offset of 0.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The lookup helpers take pose numbers 1 to 5 while the list is indexed 0 to 4, so the
        // bean at list index i is built from number i+1. Only this first bean gets true as its
        // last argument, matching the initial mPostion of 0.
        Mp4Bean mp4Bean1 = new Mp4Bean(getYogaName(1), getYogaDesc(1), getYogaImage(1), getYogaImageSelected(1), getYogaUrl(1), true);

        Mp4Bean mp4Bean2 = new Mp4Bean(getYogaName(2), getYogaDesc(2), getYogaImage(2), getYogaImageSelected(2), getYogaUrl(2), false);

        Mp4Bean mp4Bean3 = new Mp4Bean(getYogaName(3), getYogaDesc(3), getYogaImage(3), getYogaImageSelected(3), getYogaUrl(3), false);

        Mp4Bean mp4Bean4 = new Mp4Bean(getYogaName(4), getYogaDesc(4), getYogaImage(4), getYogaImageSelected(4), getYogaUrl(4), false);

        Mp4Bean mp4Bean5 = new Mp4Bean(getYogaName(5), getYogaDesc(5), getYogaImage(5), getYogaImageSelected(5), getYogaUrl(5), false);


        list.add(mp4Bean1);
        list.add(mp4Bean2);
        list.add(mp4Bean3);
        list.add(mp4Bean4);
        list.add(mp4Bean5);

        // The listener receives the tapped bean and its adapter position; the position becomes the
        // new mPostion so the next tap on img_prepare starts that pose.
        adapter.setList(list);
        adapter.addItemClickListener(new ParentAdapter.onItemClickListener() {
            @Override
            public void itemClick(View view, Object o, int pos) {
                Mp4Bean bean = (Mp4Bean) o;
                mPostion = pos;
                //点击瑜伽切换
                clickitem(bean, mPostion);
            }
        });
        // The header texts show pose 0 until the first item click replaces them.
        tv_title_big.setText(list.get(0).title);
        tv_descrption.setText(list.get(0).description);
        // initVideo only builds the controller and registers the state listener; no URL is set and
        // nothing plays until startVideo runs.
        initVideo();

        // The overlay background is chosen by language alone (en, ko, otherwise the default
        // image), while the per-pose images from getYogaImage also depend on the region.
        rl_prepare_parent.setBackgroundResource(R.mipmap.icon_yj_daojianshi);
        //多语言切换
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("en")) {
            rl_prepare_parent.setBackgroundResource(R.mipmap.icon_yj_daojianshi_en);
        } else if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("ko")) {
            rl_prepare_parent.setBackgroundResource(R.mipmap.icon_yj_daojianshi_ko);
        } else {
            rl_prepare_parent.setBackgroundResource(R.mipmap.icon_yj_daojianshi);
        }


    }

    /*
        获取瑜伽名称
     */
    private String getYogaName(int mPostion) {
        // Returns the pose name for number 1 to 5, or an empty string for any other number. Region
        // SG gives English unless the language is zh, region KR always gives Korean, and every
        // other region gives Chinese; for example region "KR" with language "en" still returns the
        // Korean name.
        String name = "";
        if (sp.userRegion().get().equals("SG")) {
            //新加坡
            if (!Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("zh")) {
                switch (mPostion) {
                    case 1:
                        name = "Reverse Arrow Pose";
                        break;
                    case 2:
                        name = "Supine Bound Angle Pose";
                        break;
                    case 3:
                        name = "Bow Pose";
                        break;
                    case 4:
                        name = "Locust Pose";
                        break;
                    case 5:
                        name = "Rest Pose";
                        break;
                }
            } else {
                switch (mPostion) {
                    case 1:
                        name = "倒箭式";
                        break;
                    case 2:
                        name = "仰卧束角式";
                        break;
                    case 3:
                        name = "弓式";
                        break;
                    case 4:
                        name = "蝗虫式";
                        break;
                    case 5:
                        name = "休息式";
                        break;
                }

            }
        } else if (sp.userRegion().get().equals("KR")) {
            //韩国
            switch (mPostion) {
                case 1:
                    name = "역행 자세";
                    break;
                case 2:
                    name = "누운 나비자세";
                    break;
                case 3:
                    name = "활 자세";
                    break;
                case 4:
                    name = "메뚜기 자세";
                    break;
                case 5:
                    name = "휴식 자세";
                    break;
            }
        } else {
            //中国
            switch (mPostion) {
                case 1:
                    name = "倒箭式";
                    break;
                case 2:
                    name = "仰卧束角式";
                    break;
                case 3:
                    name = "弓式";
                    break;
                case 4:
                    name = "蝗虫式";
                    break;
                case 5:
                    name = "休息式";
                    break;
            }
        }

        return name;
    }

    /*
        瑜伽描述
     */
    private String getYogaDesc(int mPostion) {
        // Uses the same region and language rule as getYogaName: SG picks English unless the
        // language is zh, KR is always Korean, and other regions get Chinese. A number outside 1
        // to 5 returns an empty string, which the description view would show as blank.
        String name = "";
        if (sp.userRegion().get().equals("SG")) {
            //新加坡
            if (!Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("zh")) {
                switch (mPostion) {
                    case 1:
                        name = "Lie on your back with your head at the foot of the bed and your feet at the head of the bed.Have the Smart Bed elevate your lower body, keep your legs straight, and extend your arms alongside your ears.Relax your body completely, breathe naturally, and aim for a slight stretch in the back of your thighs.This pose can effectively improve blood circulation and alleviate pressure and pain caused by varicose veins.";
                        break;
                    case 2:
                        name = "Lie on your back with your head at the foot of the bed and your feet at the head of the bed.Bring the soles of your feet together, bend your legs, and open your hips so that your knees move towards the bed.Relax your legs completely, keeping your groin extended. Breathe naturally and avoid forcing your knees close to the bed to prevent ligament strain. This pose helps relieve sciatica, prevent hernia, open the hips and groin, and also alleviates menstrual pain.";
                        break;
                    case 3:
                        name = "Lie face down with your head at the head of the bed and your feet at the foot of the bed. Move the pillow to the side.If you have lower back pain, herniated discs, or are pregnant, avoid practicing this pose to prevent injury.Slowly and deeply inhale, bend your knees, bring your heels close to your buttocks, and open your knees to hip-width. Simultaneously, extend your arms backward and grab the same-side ankle with both hands. If reaching the ankle is difficult, hold the toes instead. As the smart bed rises, use your hands to lift your legs, slightly raise your head, and open your chest while breathing. Maintain this position for 3-5 breaths once the bed reaches the highest angle, then relax and rest. This pose can be repeated 1-2 times.This pose helps to strengthen the thigh and buttock muscles, eliminate excess fat in the abdomen and back, and also improve spleen and stomach function, enhancing pancreatic vitality.";
                        break;
                    case 4:
                        name = "Lie face down with your head at the head of the bed and your feet at the foot of the bed. Move the pillow to the side.If you have lower back pain, herniated discs, or are pregnant, avoid practicing this pose to prevent injury.Align your body with the curve of the smart bed, keeping your arms and legs as straight as possible.Relax your limbs and torso completely, adjust your position slowly, and maintain normal breathing, ensuring there is no pressure on the lower back.This pose stretches the abdomen, upper arms, and thigh muscles, enhances spinal flexibility, and helps with digestion while alleviating digestive discomfort.";
                        break;
                    case 5:
                        name = "Lie on your back on the bed with your body fully flat. Keep your legs naturally apart and straight, and place your arms at your sides, with some distance from your torso and thighs, palms facing up. Close your eyes.Start with a deep, long breath, then gradually slow down your breathing, avoiding any forceful breath actions. Completely relax and exhale slowly.";
                        break;
                }
            } else {
                switch (mPostion) {
                    case 1:
                        name = "保持仰卧姿势，将您的头部置于床尾，双脚置于床头。让智能床将下半身抬起，双腿伸直，双臂在耳朵两侧伸直。身体完全放松，保持自然呼吸，以大腿后侧微微有牵拉感为宜。此动作可以有效改善血液循环，减轻静脉曲张引起的压力和疼痛。";
                        break;
                    case 2:
                        name = "保持仰卧姿势。将您的头部置于床尾，双脚置于床头。然后脚掌相对，弯曲双腿并打开髓部。使两侧膝盖向床面靠近。双腿完全放松，腹股沟保持延展。保持自然呼吸，不要试图强行将膝盖贴近床面。以防造成韧带拉伤。此动作可以缓解坐骨神经痛，防止疝气，打开髋部和腹股沟，缓解女性经期疼痛。";
                        break;
                    case 3:
                        name = "保持俯卧姿势，将枕头移到一边，将您的头部置于床头，双脚置于床尾。如果你有腰部疼痛的现象，患有腰椎间盘突出等疾病或处于孕期，为避免伤害请勿练习此体式。缓慢而深长的吸气，屈膝，脚跟接近臀部膝盖打开，与髓部同宽，同时双臂向后伸展，两手分别抓住同侧脚踝，如果两手难以碰到脚踝可改为转抓住脚趾。随着智能床的升起，双手发力抬高双腿，头部微抬，胸腔打开，呼吸，待智能床达到最高角度后保持3-5个呼吸后放松休息可重复1-2次。这个体式有助于锻炼大腿和臀部肌肉，消除腹部和背部的赘肉。还能改善脾胃功能，增强胰脏活力。";
                        break;
                    case 4:
                        name = "保持俯卧姿势，将枕头移到一边，将您的头部置于床头，双脚置于床尾。如果你有腰部疼痛的现象，患有腰椎间盘突出等疾病或处于孕期，为避免伤害请勿练习此体式。让身体贴合智能床的弧度，双臂和双腿尽量保持伸直。上下肢躯干完全放松，慢慢调整位置，保持正常呼吸，以腰椎没有挤压感为宜。这个体式可以舒展腰腹、上臂和大腿肌肉增强脊椎的弹性，还可以帮助消化，减缓肠胃不适。";
                        break;
                    case 5:
                        name = "请您仰卧于床面，身体完全平躺，双腿自然分开、伸直，双手放于身体两侧，与躯干和大腿保持一段距离，手掌向上，闭上双眼。先做一次深长的呼吸，随后逐渐放慢呼吸不要有任何猛烈的呼吸动作，完全地放松，缓慢地呼气。";
                        break;
                }
            }
        } else if (sp.userRegion().get().equals("KR")) {
            //韩国
            switch (mPostion) {
                case 1:
                    name = "등을 대고 누워서 머리를 침대 발치에 두고, 발을 침대 머리쪽에 놓습니다.스마트 침대가 하반신을 올리고, 다리를 곧게 펴며, 팔을 귀 옆으로 펼칩니다.몸을 완전히 이완하고 자연스럽게 호흡하며, 허벅지 뒤쪽에 약간의 당김이 느껴지도록 합니다.이 자세는 혈액 순환을 효과적으로 개선하고, 정맥류로 인한 압력과 통증을 줄이는 데 도움이 됩니다.";
                    break;
                case 2:
                    name = "등을 대고 누워서 머리를 침대 발치에 두고, 발을 침대 머리쪽에 놓습니다.발바닥을 맞대고 무릎을 굽혀서 엉덩이를 열어 두 개의 무릎을 침대 쪽으로 기울입니다.다리를 완전히 이완시키고, 서혜부를 늘린 상태로 유지합니다. 자연스럽게 호흡하며 무릎을 침대에 강제로 붙이지 않도록 주의하세요. 인대 손상을 방지합니다.이 자세는 좌골 신경통을 완화하고 탈장을 예방하며, 엉덩이와 서혜부를 열어 여성의 월경통을 완화하는 데 도움이 됩니다.";
                    break;
                case 3:
                    name = "엎드려 누운 자세에서 베개를 한쪽으로 치우고, 머리를 침대 머리쪽에 두고 발을 침대 발쪽에 놓습니다.허리 통증이 있거나 허리 디스크 질환이 있거나 임신 중인 경우, 부상을 방지하기 위해 이 자세를 피하는 것이 좋습니다.천천히 깊게 숨을 들이마시며 무릎을 굽히고, 발뒤꿈치를 엉덩이 쪽으로 가져와서 무릎을 엉덩이 너비로 열어줍니다. 동시에 팔을 뒤로 뻗어 같은 쪽 발목을 잡습니다. 발목을 잡기 어려운 경우, 발가락을 잡아도 됩니다. 스마트 침대가 올라가면서 두 손을 사용해 다리를 들어 올리고, 머리를 약간 들어 올리며 가슴을 열고 숨을 유지합니다. 침대가 최고 각도에 도달하면 3-5번 숨을 쉬고 나서 이완하여 휴식을 취하며 1-2회 반복할 수 있습니다.이 자세는 대퇴부와 엉덩이 근육을 강화하고 복부와 등 부위의 잉여 지방을 제거하는 데 도움을 주며, 비장과 위장 기능을 개선하고 췌장 활력을 강화하는 데 효과적입니다.";
                    break;
                case 4:
                    name = "엎드려 누운 자세에서 베개를 한쪽으로 치우고, 머리를 침대 머리쪽에 두고 발을 침대 발쪽에 놓습니다.허리 통증이 있거나 허리 디스크 질환이 있거나 임신 중인 경우, 부상을 방지하기 위해 이 자세를 피하는 것이 좋습니다.몸이 스마트 침대의 곡선에 맞게 조정되도록 하며, 팔과 다리를 가능한 한 곧게 유지합니다.팔과 다리를 완전히 이완시키고, 위치를 천천히 조정하며, 정상적인 호흡을 유지합니다. 허리에 압박감이 없도록 주의합니다.이 자세는 허리와 복부, 상완, 대퇴근육을 편안하게 하고, 척추의 탄력을 향상시키며, 소화를 돕고 소화 불편을 완화하는 데 도움이 됩니다.";
                    break;
                case 5:
                    name = "침대 위에 등을 대고 눕고, 몸을 완전히 평평하게 유지합니다. 다리는 자연스럽게 벌리고 곧게 펴며, 양팔은 몸의 양옆에 놓고, 몸통과 허벅지와 일정 거리를 유지하며 손바닥은 위로 향하게 합니다. 눈을 감습니다.먼저 깊고 긴 호흡을 하고, 이후 서서히 호흡을 느리게 하며, 강한 호흡을 피하고 완전히 이완한 후 천천히 숨을 내쉽니다.";
                    break;
            }
        } else {
            //中国
            switch (mPostion) {
                case 1:
                    name = "保持仰卧姿势，将您的头部置于床尾，双脚置于床头。让智能床将下半身抬起，双腿伸直，双臂在耳朵两侧伸直。身体完全放松，保持自然呼吸，以大腿后侧微微有牵拉感为宜。此动作可以有效改善血液循环，减轻静脉曲张引起的压力和疼痛。";
                    break;
                case 2:
                    name = "保持仰卧姿势。将您的头部置于床尾，双脚置于床头。然后脚掌相对，弯曲双腿并打开髓部。使两侧膝盖向床面靠近。双腿完全放松，腹股沟保持延展。保持自然呼吸，不要试图强行将膝盖贴近床面。以防造成韧带拉伤。此动作可以缓解坐骨神经痛，防止疝气，打开髋部和腹股沟，缓解女性经期疼痛。";
                    break;
                case 3:
                    name = "保持俯卧姿势，将枕头移到一边，将您的头部置于床头，双脚置于床尾。如果你有腰部疼痛的现象，患有腰椎间盘突出等疾病或处于孕期，为避免伤害请勿练习此体式。缓慢而深长的吸气，屈膝，脚跟接近臀部膝盖打开，与髓部同宽，同时双臂向后伸展，两手分别抓住同侧脚踝，如果两手难以碰到脚踝可改为转抓住脚趾。随着智能床的升起，双手发力抬高双腿，头部微抬，胸腔打开，呼吸，待智能床达到最高角度后保持3-5个呼吸后放松休息可重复1-2次。这个体式有助于锻炼大腿和臀部肌肉，消除腹部和背部的赘肉。还能改善脾胃功能，增强胰脏活力。";
                    break;
                case 4:
                    name = "保持俯卧姿势，将枕头移到一边，将您的头部置于床头，双脚置于床尾。如果你有腰部疼痛的现象，患有腰椎间盘突出等疾病或处于孕期，为避免伤害请勿练习此体式。让身体贴合智能床的弧度，双臂和双腿尽量保持伸直。上下肢躯干完全放松，慢慢调整位置，保持正常呼吸，以腰椎没有挤压感为宜。这个体式可以舒展腰腹、上臂和大腿肌肉增强脊椎的弹性，还可以帮助消化，减缓肠胃不适。";
                    break;
                case 5:
                    name = "请您仰卧于床面，身体完全平躺，双腿自然分开、伸直，双手放于身体两侧，与躯干和大腿保持一段距离，手掌向上，闭上双眼。先做一次深长的呼吸，随后逐渐放慢呼吸不要有任何猛烈的呼吸动作，完全地放松，缓慢地呼气。";
                    break;
            }

        }

        return name;
    }

    /*
        获取瑜伽  地址
     */
    private String getYogaUrl(int mPostion) {

        // Picks the video address from three region hosts. Only the SG branch looks at the
        // language (zh selects the _cn files); KR and the default branch ignore it. A number
        // outside 1 to 5 returns an empty string, which startVideo would hand to the player
        // unchanged.
        String url = "";
        if (sp.userRegion().get().equals("SG")) {
            //新加坡
            if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("zh")) {
                switch (mPostion) {
                    case 1:
                        url = "https://media-sg.example/video/yoga/yoga_style_cn.mp4";
                        break;
                    case 2:
                        url = "https://media-sg.example/video/yoga/supine_style_cn.mp4";
                        break;
                    case 3:
                        url = "https://media-sg.example/video/yoga/bow_style_cn.mp4";
                        break;
                    case 4:
                        url = "https://media-sg.example/video/yoga/locust_style_cn.mp4";
                        break;
                    case 5:
                        url = "https://media-sg.example/video/yoga/resting_style_cn.mp4";
                        break;
                }
            } else {
                switch (mPostion) {
                    case 1:
                        url = "https://media-sg.example/video/yoga/yoga_style.mp4";
                        break;
                    case 2:
                        url = "https://media-sg.example/video/yoga/supine_style.mp4";
                        break;
                    case 3:
                        url = "https://media-sg.example/video/yoga/bow_style.mp4";
                        break;
                    case 4:
                        url = "https://media-sg.example/video/yoga/locust_style.mp4";
                        break;
                    case 5:
                        url = "https://media-sg.example/video/yoga/resting_style.mp4";
                        break;
                }
            }
        } else if (sp.userRegion().get().equals("KR")) {
            //韩国
            switch (mPostion) {
                case 1:
                    url = "https://media-kr.example/video/yoga/yoga_style.mp4";
                    break;
                case 2:
                    url = "https://media-kr.example/video/yoga/supine_style.mp4";
                    break;
                case 3:
                    url = "https://media-kr.example/video/yoga/bow_style.mp4";
                    break;
                case 4:
                    url = "https://media-kr.example/video/yoga/locust_style.mp4";
                    break;
                case 5:
                    url = "https://media-kr.example/video/yoga/resting_style.mp4";
                    break;
            }
        } else {
            //中国
            switch (mPostion) {
                case 1:
                    url = "https://media-cn.example/yoga/one_pour_type.mp4";
                    break;
                case 2:
                    url = "https://media-cn.example/yoga/two_lie_type.mp4";
                    break;
                case 3:
                    url = "https://media-cn.example/yoga/bow_style.mp4";
                    break;
                case 4:
                    url = "https://media-cn.example/yoga/four_locust_type.mp4";
                    break;
                case 5:
                    url = "https://media-cn.example/yoga/five_rest_type.mp4";
                    break;
            }
        }
        return url;
    }

    /*
    更换多语言之后切换对应的图片
     */
    private int getYogaImage(int mPostion) {

        // Starts from the first pose's default icon, so a number outside 1 to 5 returns that icon
        // rather than an empty value. SG chooses plain or _en icons by language, KR always uses
        // _ko icons, and other regions use the plain set.
        int url = R.mipmap.icon_yj_daojianshi;
        if (sp.userRegion().get().equals("SG")) {
            //新加坡
            if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("zh")) {
                switch (mPostion) {
                    case 1:
                        url = R.mipmap.icon_yj_daojianshi;
                        break;
                    case 2:
                        url = R.mipmap.icon_yj_yangwo;
                        break;
                    case 3:
                        url = R.mipmap.icon_yj_gongsi;
                        break;
                    case 4:
                        url = R.mipmap.icon_yj_huangchong;
                        break;
                    case 5:
                        url = R.mipmap.icon_yj_xiuxi;
                        break;
                }
            } else {
                switch (mPostion) {
                    case 1:
                        url = R.mipmap.icon_yj_daojianshi_en;
                        break;
                    case 2:
                        url = R.mipmap.icon_yj_yangwo_en;
                        break;
                    case 3:
                        url = R.mipmap.icon_yj_gongsi_en;
                        break;
                    case 4:
                        url = R.mipmap.icon_yj_huangchong_en;
                        break;
                    case 5:
                        url = R.mipmap.icon_yj_xiuxi_en;
                        break;
                }
            }
        } else if (sp.userRegion().get().equals("KR")) {
            //韩国
            switch (mPostion) {
                case 1:
                    url = R.mipmap.icon_yj_daojianshi_ko;
                    break;
                case 2:
                    url = R.mipmap.icon_yj_yangwo_ko;
                    break;
                case 3:
                    url = R.mipmap.icon_yj_gongsi_ko;
                    break;
                case 4:
                    url = R.mipmap.icon_yj_huangchong_ko;
                    break;
                case 5:
                    url = R.mipmap.icon_yj_xiuxi_ko;
                    break;
            }
        } else {
            //中国
            switch (mPostion) {
                case 1:
                    url = R.mipmap.icon_yj_daojianshi;
                    break;
                case 2:
                    url = R.mipmap.icon_yj_yangwo;
                    break;
                case 3:
                    url = R.mipmap.icon_yj_gongsi;
                    break;
                case 4:
                    url = R.mipmap.icon_yj_huangchong;
                    break;
                case 5:
                    url = R.mipmap.icon_yj_xiuxi;
                    break;
            }
        }
        return url;
    }

    /*
     获取瑜伽  图片  选中的
     */
    private int getYogaImageSelected(int mPostion) {

        // Same selection rule as getYogaImage but over the _h icon set; out-of-range numbers fall
        // back to the first pose's plain _h icon.
        int url = R.mipmap.icon_yj_daojianshi_h;
        if (sp.userRegion().get().equals("SG")) {
            //新加坡
            if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("zh")) {
                switch (mPostion) {
                    case 1:
                        url = R.mipmap.icon_yj_daojianshi_h;
                        break;
                    case 2:
                        url = R.mipmap.icon_yj_yangwo_h;
                        break;
                    case 3:
                        url = R.mipmap.icon_yj_gongsi_h;
                        break;
                    case 4:
                        url = R.mipmap.icon_yj_huangchong_h;
                        break;
                    case 5:
                        url = R.mipmap.icon_yj_xiuxi_h;
                        break;
                }
            } else {
                switch (mPostion) {
                    case 1:
                        url = R.mipmap.icon_yj_daojianshi_en_h;
                        break;
                    case 2:
                        url = R.mipmap.icon_yj_yangwo_en_h;
                        break;
                    case 3:
                        url = R.mipmap.icon_yj_gongsi_en_h;
                        break;
                    case 4:
                        url = R.mipmap.icon_yj_huangchong_en_h;
                        break;
                    case 5:
                        url = R.mipmap.icon_yj_xiuxi_en_h;
                        break;
                }
            }
        } else if (sp.userRegion().get().equals("KR")) {
            //韩国
            switch (mPostion) {
                case 1:
                    url = R.mipmap.icon_yj_daojianshi_ko_h;
                    break;
                case 2:
                    url = R.mipmap.icon_yj_yangwo_ko_h;
                    break;
                case 3:
                    url = R.mipmap.icon_yj_gongsi_ko_h;
                    break;
                case 4:
                    url = R.mipmap.icon_yj_huangchong_ko_h;
                    break;
                case 5:
                    url = R.mipmap.icon_yj_xiuxi_ko_h;
                    break;
            }
        } else {
            //中国
            switch (mPostion) {
                case 1:
                    url = R.mipmap.icon_yj_daojianshi_h;
                    break;
                case 2:
                    url = R.mipmap.icon_yj_yangwo_h;
                    break;
                case 3:
                    url = R.mipmap.icon_yj_gongsi_h;
                    break;
                case 4:
                    url = R.mipmap.icon_yj_huangchong_h;
                    break;
                case 5:
                    url = R.mipmap.icon_yj_xiuxi_h;
                    break;
            }
        }
        return url;
    }


    /**
     * Built once in initVideo and attached to the player again on every startVideo, because
     * startVideo releases the player first.
     */
    StandardVideoController controller;

    private void initVideo() {
        // The controller gets complete, error, title, VOD-control and gesture components; the
        // title and VOD views are kept in locals only to be added.
        controller = new StandardVideoController(this);
        //根据屏幕方向自动进入/退出全屏
        controller.setEnableOrientation(false);
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        TitleView titleView = new TitleView(this);
        controller.addControlComponent(titleView);
        VodControlView vodControlView = new VodControlView(this);
        controller.addControlComponent(vodControlView);
        GestureView gestureView = new GestureView(this);
        controller.addControlComponent(gestureView);

        // Registered once here; the player keeps this listener across each release and restart
        // done in startVideo.
        mVideoView.addOnStateChangeListener(mOnStateChangeListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisibleToUser is true unless code elsewhere changes it, and the null check covers a
        // resume before the player view has been bound.
        if (isVisibleToUser && mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Pausing also stops the hold timer so ticks do not keep writing to the bed while the
            // screen is away. Frames already posted by sentMassageOff still run, but the identity
            // check in startTimer keeps the dropped timer from starting.
            mVideoView.pause();
        }
        stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Disposes every subscription collected by addDisposable, then the separate interval from
        // dis1.
        unDisposable();
        if (mDisposable1 != null) mDisposable1.dispose();
        // "send_zero" matches none of the named commands, so setBedControl takes its else path:
        // stop the timer, send the massage-off frames, then only the two trailing code-0 writes.
        // If Bluetooth is off or no device is connected it shows a toast and sends nothing.
        setBedControl("send_zero");
    }


    /**
     * Public flag read only by onResume; while false, returning to the screen leaves the video
     * paused.
     */
    public boolean isVisibleToUser = true;

    /**
     * Of the two callbacks only onPlayStateChanged does anything; player-state changes are
     * ignored.
     */
    private final VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
            // Only play state 3 leads to a video-size query.
            if (playState == 3) {
                mVideoView.getVideoSize();
            }
        }
    };

    public void startVideo(String url) {
        // Releasing first stops any previous stream before the new URL is set, and the controller
        // must be attached again after each release.
        mVideoView.release();
        mVideoView.setUrl(url); //设置视频地址
        mVideoView.setVideoController(controller); //设置控制器
        mVideoView.start(); //开始播放，不调用则不会播放
        // Stops whatever MediaPlayerManger is playing so its sound does not run over the video.
        MediaPlayerManger.getInstance().Stop();
        rl_prepare_parent.setVisibility(View.GONE);
    }

    /**
     * Handles a list tap: marks the tapped item selected, shows its texts and overlay image, stops
     * playback, and scrolls the list. Playback and the bed command wait until img_prepare is
     * tapped.
     */
    public void clickitem(Mp4Bean mp4Bean, int mPostion) {
        //切换item选中状态
        for (int i = 0; i < adapter.getList().size(); i++) {
            Mp4Bean mp4Bean1 = adapter.getList().get(i);
            // Every bean is rewritten here, so after the loop exactly the bean at mPostion is
            // selected, and notifyDataSetChanged redraws all rows.
            mp4Bean1.selected = i == mPostion;
        }
        adapter.notifyDataSetChanged();
        tv_title_big.setText(mp4Bean.title);
        tv_descrption.setText(mp4Bean.description);
        // Showing the overlay with the pose's own image and releasing the player returns the
        // screen to the ready state; the old video stops at once.
        rl_prepare_parent.setVisibility(View.VISIBLE);
        rl_prepare_parent.setBackgroundResource(list.get(mPostion).resource);
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Only the timed hold is stopped here. For poses 2 to 4 the frames already posted by
        // setBedControl keep going until their last delay runs out.
        if (circlr == 1) {
            stopTimer();
        }
        //点击item定位
        if (mPostion > lastPostion) {
            // Scroll offsets assume 150 dp per item. smoothScrollBy is relative to the current
            // scroll, not absolute, so the offset is the distance from the last position.
            recyclerView.smoothScrollBy(DensityUtil.dp2px(this, 150.0F) * (mPostion - lastPostion), 0);
            // Example: from lastPostion 1 to a tap on 3, the list moves right by 150 dp times 2,
            // that is 300 dp converted to pixels.
            MyLogUtils.i("往右滑");
        } else {
            MyLogUtils.i("往左滑");
            // Moving left or tapping the same item gives 150 dp times (position - lastPostion).
            // This is negative or zero, which scrolls toward the start or not at all. Position 2
            // gets its own handling below.
            int i = DensityUtil.dp2px(this, 150.0F) * (mPostion - lastPostion);
            // Example: from 4 to 2, scrollToPosition(2) jumps so item 2 is on screen, then the
            // list moves back by 75 dp, half of the assumed item width. Tapping 2 again while
            // already at 2 takes the same path.
            if (mPostion == 2) {
                recyclerView.scrollToPosition(mPostion);
                recyclerView.smoothScrollBy(0 - DensityUtil.dp2px(this, 75.0F), 0);
            } else {
                recyclerView.smoothScrollBy(i, 0);
            }
        }
        // lastPostion picks the scroll direction and offset on the next click.
        lastPostion = mPostion;

    }

    /**
     * finish leads to onDestroy, which releases the player and sends the final bed sequence.
     */
    public void pageClose() {
        finish();
    }

    public void onViewClicked(View view) {
        // Only img_prepare is handled; clicks from any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.img_prepare:
                // mPostion is 0-based here, matching the list index and the case labels in setCmd.
                // The video starts before the bed command.
                startVideo(list.get(mPostion).mp4Url);
                rl_prepare_parent.setVisibility(View.GONE);
                setCmd(mPostion);
                break;
        }
    }


    /**
     * Holds the interval from dis1; setCmd and onDestroy dispose it.
     */
    private Disposable mDisposable1;

    /*
        设置控制器命令
     */
    private void setCmd(int mPostion) {
        // Maps the 0-based pose index to a bed command. An index outside 0 to 4 matches no case,
        // so circlr and the bed are left as they were.
        MyLogUtils.i("setCmd：" + mPostion);
        // Any running dis1 interval is stopped before a new command goes out.
        if (mDisposable1 != null)
            mDisposable1.dispose();
        switch (mPostion) {
            case 0://倒箭式
            case 1://仰卧束角式
                // Both index 0 and index 1 map to "all_stop", the timed hold, and mark circlr so a
                // later item click cancels that hold.
                circlr = 1;
                setBedControl("all_stop");
                break;
            case 2: //弓式
                circlr = 0;
                setBedControl("little_swallow");
                break;
            case 3://蝗虫式
                circlr = 0;
                setBedControl("locust");
                break;
            case 4://休息式
                circlr = 0;
                setBedControl("rest_flat");
                break;
        }
    }

    /**
     * Every send in this class targets element 0 of this list, and callers check its size first
     * because the connection can drop between calls.
     */
    private List<BleDevice> getAllConnectedDevice() {
        return BleManager.getInstance().getAllConnectedDevice();
    }

    /**
     * Writes one frame to a fixed service and characteristic UUID pair on the given device. Both
     * callbacks only log, so a failed write is not retried and the caller is not told.
     */
    private void writeDataToDevice(byte[] code, BleDevice bleDevice) {
        BleManager.getInstance().write(bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                code,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        MyLogUtils.i("写数据成功");
                        MyLogUtils.i_write(justWrite);
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        MyLogUtils.e("写入失败");
                    }
                });
    }

    /**
     * True until the first tick of a hold run has sent its extra yoga frame; startTimer sets it
     * back to true for each new run.
     */
    private boolean firstYoga = true;

    /*
        发送关闭按摩
     */
    private void sentMassageOff(Runnable then) {
        // Sends the same stop code twice, 600 ms apart, then sends the yoga-zero frame on 221
        // hardware. The later frames are posted, so the UI thread does not wait, and then runs
        // 1200 ms after the first frame, or 1800 ms on 221 hardware.
        writeDataToDevice(DataUtilSec.buildInstruct(33554432), getAllConnectedDevice().get(0));
        // The first write above reads element 0 without a size check, so callers must have at
        // least one connected device; setBedControl checks this before any path reaches here. The
        // delayed writes check again because the link can drop in between.
        new Handler().postDelayed(() -> {
            if (getAllConnectedDevice().size() > 0)
                writeDataToDevice(DataUtilSec.buildInstruct(33554432), getAllConnectedDevice().get(0));
        }, 600);
        // On 221 hardware an extra yoga-zero frame goes out at 1200 ms, and the callback below is
        // pushed to 1800 ms so it follows that frame.
        if (app.isNewDeviceHardware221()) {
            new Handler().postDelayed(() -> {
                if (getAllConnectedDevice().size() > 0)
                    writeDataToDevice(DataUtilSec.buildYogaZero(), getAllConnectedDevice().get(0));
            }, 1200);
        }
        // The callback is posted whether or not a device is still connected; each callback does
        // its own device check.
        new Handler().postDelayed(then, app.isNewDeviceHardware221() ? 1800 : 1200);
    }

    /*
        开始定时器
     */
    private void startTimer() {
        // Cancels and clears any earlier run first, so at most one hold timer is ever in cdt.
        stopTimer();
        firstYoga = true;
        // Runs the hold sequence for 30000 ms with a tick every 400 ms, so about 75 ticks.
        // CountDownTimer fires the first onTick right after start(), so the first write goes out
        // as soon as the massage-off frames are done. Every tick writes code 9 to the first
        // connected device, and a tick that finds no connected device writes nothing.
        cdt = new CountDownTimer(30000, 400) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getAllConnectedDevice().size() == 0)
                    return;
                writeDataToDevice(DataUtilSec.buildInstruct(9), getAllConnectedDevice().get(0));
                // firstYoga is reset in startTimer, so the extra yoga frame goes out only on the
                // first tick of each run. It goes out 200 ms after the code-9 write.
                if (firstYoga) {
                    new Handler().postDelayed(() -> {
                        if (app.isNewDeviceHardware221() && getAllConnectedDevice().size() > 0) {
                            writeDataToDevice(DataUtilSec.buildYoga(1, 50), getAllConnectedDevice().get(0));
                        }
                    }, 200);
                    firstYoga = false;
                }
                MyLogUtils.i("定时器进行中");
            }

            @Override
            public void onFinish() {
                // When the 30 s run ends, three code-0 frames go out 400, 800 and 1200 ms later,
                // each only if a device is still connected. A run cancelled through stopTimer does
                // not reach onFinish, so these are not sent.
                new Handler().postDelayed(() -> {
                    if (getAllConnectedDevice().size() > 0)
                        writeDataToDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                }, 400);
                new Handler().postDelayed(() -> {
                    if (getAllConnectedDevice().size() > 0)
                        writeDataToDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                }, 800);
                new Handler().postDelayed(() -> {
                    if (getAllConnectedDevice().size() > 0)
                        writeDataToDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                }, 1200);
            }
        };
        // The run starts once the massage-off frames are out, unless stopTimer has dropped it by
        // then.
        CountDownTimer timer = cdt;
        sentMassageOff(() -> {
            // Example: the user taps another pose within the 1200 or 1800 ms massage-off window;
            // clickitem sees circlr 1 and calls stopTimer, cdt becomes null, the check fails, and
            // the timer never starts.
            if (cdt == timer)
                timer.start();
        });
    }

    /**
     * The current hold timer, or null when none is pending or running; only startTimer and
     * stopTimer write it.
     */
    private CountDownTimer cdt;

    /*
        结束定时器
     */
    private void stopTimer() {
        // May be called when no timer exists, as onPause and clickitem do.
        if (cdt != null)
            cdt.cancel();
        // Clearing the field also makes the start callback in startTimer fail its identity check
        // if the timer has not started yet.
        cdt = null;
    }

    /*
        瑜伽控制器命令
     */
    private void setBedControl(String commandS) {
        // First checks that Bluetooth is on and, through BlueToothUtilSec, that a device is
        // connected; otherwise it shows a toast and sends nothing. "all_stop" starts the timed
        // hold, and every other string stops the timer and runs massage-off followed by the pose
        // frames.
        MyLogUtils.i("接收到了指令，名称是:" + commandS);
        if (!BleManager.getInstance().isBlueEnable()) {//判断手机蓝牙是否打开的
            ToastUtil.setToastView(YuJiaActivity.this, getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            return;
        } else if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {//判断手机蓝牙是否有链接设备
            ToastUtil.setToastView(YuJiaActivity.this, getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            return;
        }
        if ("all_stop".equals(commandS)) {
            startTimer();
        } else {
            // Stopping the timer first keeps ticks from an earlier hold from mixing with this
            // sequence's frames.
            stopTimer();
            sentMassageOff(() -> {
                // This runs 1200 or 1800 ms after the first massage-off frame, so the connection
                // is checked again before the pose frames.
                if (getAllConnectedDevice().size() == 0)
                    return;
                // Example timeline for "little_swallow" on 221 hardware: massage-off at 0 and 600
                // ms, yoga-zero at 1200 ms, code 65536 at 1800 ms, yoga frame at 2200 ms, code 0
                // at 2600 and 3000 ms. Without 221 hardware the pose code goes out at 1200 ms and
                // the zeros at 2000 and 2400 ms.
                if ("little_swallow".equals(commandS)) {
                    writeDataToDevice(DataUtilSec.buildInstruct(65536), getAllConnectedDevice().get(0));
                    if (app.isNewDeviceHardware221()) {
                        new Handler().postDelayed(() -> {
                            if (getAllConnectedDevice().size() > 0)
                                writeDataToDevice(DataUtilSec.buildYoga(1, 50), getAllConnectedDevice().get(0));
                        }, 400);
                    }
                } else if ("locust".equals(commandS)) {//蝗虫式
                    writeDataToDevice(DataUtilSec.buildInstruct(4096), getAllConnectedDevice().get(0));
                    if (app.isNewDeviceHardware221()) {
                        new Handler().postDelayed(() -> {
                            if (getAllConnectedDevice().size() > 0)
                                writeDataToDevice(DataUtilSec.buildYoga(1, 50), getAllConnectedDevice().get(0));
                        }, 400);
                    }
                } else if ("rest_flat".equals(commandS)) {//休息式
                    writeDataToDevice(DataUtilSec.buildInstruct(134217728), getAllConnectedDevice().get(0));
                    if (app.isNewDeviceHardware221()) {
                        new Handler().postDelayed(() -> {
                            if (getAllConnectedDevice().size() > 0)
                                writeDataToDevice(DataUtilSec.buildYoga(1, 50), getAllConnectedDevice().get(0));
                        }, 400);
                    }
                }
                // Two trailing code-0 writes at 800 and 1200 ms, sent after the pose code and the 400
                // ms yoga frame. These posts are queued once the massage-off frames are out, so the
                // delays count from then. Each callback checks the device list again because the
                // link can drop during the delay.
                new Handler().postDelayed(() -> {
                    if (getAllConnectedDevice().size() > 0)
                        writeDataToDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                }, 800);
                new Handler().postDelayed(() -> {
                    if (getAllConnectedDevice().size() > 0)
                        writeDataToDevice(DataUtilSec.buildInstruct(0), getAllConnectedDevice().get(0));
                }, 1200);
            });
        }
    }


    /**
     * Emits a tick every 300 ms starting at once, on the main thread; ticks before 100 do nothing.
     */
    public void dis1() {
        mDisposable1 = Flowable.interval(0, 300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        // Tick 100 arrives about 100 × 300 = 30000 ms after subscription, and at
                        // that point the interval disposes itself.
                        if (tick == 100) {
                            if (mDisposable1 != null) mDisposable1.dispose();
                        }
                    }
                });
    }


    /**
     * Created on demand by addDisposable and disposed by unDisposable in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;

    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh
        // container is made after unDisposable.
        if (this.mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            this.mCompositeDisposable = new CompositeDisposable();
        }
        this.mCompositeDisposable.add(disposable);
    }

    public void unDisposable() {
        // After this, a later addDisposable call builds a new container instead of reusing the
        // disposed one.
        if (this.mCompositeDisposable != null) {
            this.mCompositeDisposable.dispose();
        }
    }

    private static String generateTime(long time) {
        // Example: 3725000 ms gives 3725 s, so hours 1, minutes 2, seconds 5, and the result
        // "01:02:05"; 65000 ms gives "01:05". Locale.US keeps the digits ASCII.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // The hours field is left out when it is zero, so times under an hour use the two-part
        // form.
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds) :
                String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

}
