/*
 * A table of layout sizes, one public static int per size, with no methods or logic. Every field
 * is mutable shared state, so a write from anywhere changes the number that all later readers get,
 * and nothing checks that values stay positive. Sizes are whole draft pixels against the 1080
 * draft width, so 540 is half the width and 990 leaves 45 on each side.
 */
package com.pelvevex.quickquan.uitl;

/**
 * 设计稿尺寸（像素，设计稿宽 1080，与 TextSize 同一单位），由 DeviceSizeUtil 按屏幕宽度换算。
 * 命名：H 高，W 宽，WH/HW 宽高，P 内边距，M 外边距，L/R/T/B 左右上下，SpaceE 行间距，末尾数字即尺寸。
 */
public class Scale {
	
	/**
	 * A bottom padding of 60, matching HSAboutIconPB just below.
	 */
	public static int HSAboutBottomPB = 60;
	
	public static int HSAboutIconPB = 60;
	
	/**
	 * HSAboutIconPT, HSAboutIconWH and HSAboutIconPB add up to 120 + 240 + 60 = 420, the same
	 * number as HSMYHeadH.
	 */
	public static int HSAboutIconPT = 120;
	
	public static int HSAboutIconWH = 240;
	
	public static int HSAboutQuickquanH = 90;
	
	/**
	 * With HSAboutQuickquanH this keeps a 300:90, or 10:3, width-to-height ratio, so changing only
	 * one of them changes the shape.
	 */
	public static int HSAboutQuickquanW = 300;
	
	public static int HSAgreeViewIconPL = 24;
	
	public static int HSAgreeViewIconPR = 24;
	
	public static int HSAgreeViewIconPTB = 24;
	
	/**
	 * The three paddings above are each 24, a quarter of this 96.
	 */
	public static int HSAgreeViewIconWH = 96;
	
	public static int HSBaseEditClearViewPL = 30;
	
	public static int HSBaseEditClearViewPTB = 42;
	
	/**
	 * Same 144 as HSCustomEditViewH, but the fields are separate, so editing one leaves the other
	 * as it is.
	 */
	public static int HSBaseEditViewH = 144;
	
	public static int HSBaseEditViewMB84 = 84;
	
	public static int HSBaseEditViewMR18 = 18;
	
	/**
	 * 16, the same number as HSListViewDividerH16 and HSListViewPTB16.
	 */
	public static int HSBaseEditViewMT16 = 16;
	
	public static int HSBaseEditViewPLR = 60;
	
	/**
	 * Differs from HSBaseEditViewPLR (84 against 60), so the numeric suffix picks between two
	 * paddings instead of naming a copy.
	 */
	public static int HSBaseEditViewPLR84 = 84;
	
	public static int HSBaseEditViewPTB = 24;
	
	public static int HSBigCouponDiscountH = 90;
	
	public static int HSBigCouponDiscountMB = 20;
	
	public static int HSBigCouponDiscountPL = 30;
	
	public static int HSBigCouponDiscountPR = 30;
	
	public static int HSBigCouponFIconH = 60;
	
	public static int HSBigCouponFIconPLRBT = 12;
	
	public static int HSBigCouponFIconW = 60;
	
	/**
	 * Same 560 as HSCreditMallItemH, held in a separate field.
	 */
	public static int HSBigCouponIconH = 560;
	
	public static int HSBigCouponLLShopLogoWH158 = 158;
	
	public static int HSBigCouponLLShopLogoWH281 = 281;
	
	public static int HSBigCouponLogoBg = 170;
	
	public static int HSBigCouponLogoBgStart = 20;
	
	public static int HSBigCouponShopLogoAPL128 = 128;
	
	public static int HSBigCouponShopLogoAPRTB5 = 5;
	
	public static int HSBigCouponShopLogoPB = 10;
	
	public static int HSBigCouponShopLogoPLT = 30;
	
	public static int HSBigCouponShopLogoPR = 10;
	
	public static int HSBigCouponShopLogoWH = 148;
	
	/**
	 * Holds the same 148 as HSBigCouponShopLogoWH; code reading either name gets 148 until one of
	 * them is changed.
	 */
	public static int HSBigCouponShopLogoWH148 = 148;
	
	public static int HSBigCouponStatusShopLogoPT = 30;
	
	public static int HSBigCouponTitleLayoutH = 172;
	
	/**
	 * Duplicates HSBigCouponTitleLayoutH, as HSBigCouponTitleLayoutPLR50 duplicates
	 * HSBigCouponTitleLayoutPLR; each pair has to be edited together to stay equal.
	 */
	public static int HSBigCouponTitleLayoutH172 = 172;
	
	public static int HSBigCouponTitleLayoutPLR = 50;
	
	public static int HSBigCouponTitleLayoutPLR50 = 50;
	
	public static int HSBigCouponTitleLayoutPR20 = 20;
	
	public static int HSBigCouponTitlePB = 10;
	
	public static int HSBigCouponTitlePL = 200;
	
	public static int HSBigCouponTitlePR = 30;
	
	public static int HSCDetailsContentRBtnH = 120;
	
	public static int HSCDetailsContentRBtnMLR = 30;
	
	public static int HSCDetailsContentRBtnW = 300;
	
	/**
	 * 24, the same as HSBaseEditViewPTB.
	 */
	public static int HSCDetailsContentYYH = 24;
	
	public static int HSCDetailsDisCountCombiH = 120;
	
	public static int HSCDetailsDisCountH = 120;
	
	public static int HSCDetailsDisCountPLR = 45;
	
	public static int HSCDetailsDisCountPR = 45;
	
	public static int HSCDetailsDisCountPTB = 20;
	
	public static int HSCDetailsDownBtnH = 150;
	
	/**
	 * Equal to HSCDetailsDownBtnH, so the bottom padding and the button height are both 150.
	 */
	public static int HSCDetailsDownBtnPB = 150;
	
	public static int HSCDetailsFDCountDH = 60;
	
	public static int HSCDetailsFDCountDIconH = 48;
	
	public static int HSCDetailsFDCountDIconPB = 6;
	
	/**
	 * Zero is a valid size here and gives no left padding.
	 */
	public static int HSCDetailsFDCountDIconPL = 0;
	
	public static int HSCDetailsFDCountDIconPR = 12;
	
	public static int HSCDetailsFDCountDIconW = 48;
	
	public static int HSCDetailsFDCountDPLR = 30;
	
	/**
	 * 360 is one third of the 1080 draft width.
	 */
	public static int HSCDetailsFDCountDW = 360;
	
	public static int HSCDetailsFDCountFIconPR = 12;
	
	public static int HSCDetailsFDCountFIconW = 48;
	
	public static int HSCDetailsFDCountPaddingTopPLR = 30;
	
	public static int HSCDetailsFDCountRTextPL = 12;
	
	public static int HSCDetailsFDCuntH = 150;
	
	/**
	 * Differs from HSCDetailsFDCuntH by 30, which is the value of HSCDetailsFDCuntPT.
	 */
	public static int HSCDetailsFDCuntHNoB = 120;
	
	public static int HSCDetailsFDCuntPT = 30;
	
	public static int HSCDetailsHeadDotMB = 24;
	
	public static int HSCDetailsSBranchDetailsDPLR = 45;
	
	public static int HSCDetailsSBranchDetailsMapH = 300;
	
	/**
	 * 990 is 1080 minus 45 on each side, the HSCDetailsSBranchDetailsDPLR value; with the map
	 * height of 300 this is a 33:10 ratio.
	 */
	public static int HSCDetailsSBranchDetailsMapW = 990;
	
	public static int HSCDetailsSBranchDetailsPT = 30;
	
	public static int HSCDetailsSBranchListH = 180;
	
	public static int HSCDetailsSBranchListPLR = 45;
	
	public static int HSCDetailsSBranchListSpaceE = 16;
	
	public static int HSCDetailsSBranchMapH = 300;
	
	/**
	 * The same 990 by 300 as the branch details map above, held in separate fields.
	 */
	public static int HSCDetailsSBranchMapW = 990;
	
	public static int HSCDetailsSContentPB = 45;
	
	public static int HSCDetailsSContentPLR = 45;
	
	public static int HSCDetailsSContentPT = 45;
	
	public static int HSCDetailsSContentShopImgH = 300;
	
	public static int HSCDetailsSContentShopImgPB = 30;
	
	/**
	 * Again 990, that is 1080 minus twice HSCDetailsSContentPLR.
	 */
	public static int HSCDetailsSContentShopImgW = 990;
	
	public static int HSCDetailsSContentSpaceE = 16;
	
	public static int HSCDetailsSDescPLR = 45;
	
	public static int HSCDetailsSDescPTB = 36;
	
	public static int HSCDetailsSDescSpaceE = 16;
	
	public static int HSCDetailsSOtherTitleW = 120;
	
	public static int HSCDetailsShopLogoHW = 180;
	
	public static int HSCDetailsShopLogoMLB = 30;
	
	public static int HSCDetailsStarsH = 36;
	
	public static int HSCDetailsStarsPR = 12;
	
	/**
	 * A 200 by 36 strip together with HSCDetailsStarsH.
	 */
	public static int HSCDetailsStarsW = 200;
	
	public static int HSCDetailsUsagePTB = 30;
	
	public static int HSCardIconPL = 30;
	
	public static int HSCardIconPR = 20;
	
	public static int HSCardIconW = 90;
	
	/**
	 * HSCardPB, HSCardPL, HSCardPR and HSCardPT are all 45, the same inset that yields the 990
	 * widths elsewhere.
	 */
	public static int HSCardPB = 45;
	
	public static int HSCardPL = 45;
	
	public static int HSCardPR = 45;
	
	public static int HSCardPT = 45;
	
	public static int HSCardUnionH = 60;
	
	public static int HSCardUnionW = 96;
	
	public static int HSCardyyH = 30;
	
	public static int HSCouponDetailsAP38 = 38;
	
	public static int HSCouponDetailsFlagW = 12;
	
	/**
	 * A 30 square with HSCouponDetailsHeadDotP of 8 on each side spans 46.
	 */
	public static int HSCouponDetailsHeadDotHW = 30;
	
	public static int HSCouponDetailsHeadDotP = 8;
	
	public static int HSCouponDetailsHeadH = 660;
	
	/**
	 * 58 less than HSCouponDetailsHeadH (660); the suffix number matches this value.
	 */
	public static int HSCouponDetailsHeadH602 = 602;
	
	public static int HSCouponDetailsLTitleH = 120;
	
	public static int HSCouponDetailsLTitlePL = 45;
	
	public static int HSCouponDetailsSelectedPLRT = 30;
	
	/**
	 * A 72 square, the same height as HSSettingItemSwitchH.
	 */
	public static int HSCouponDetailsSelectedWH = 72;
	
	public static int HSCouponDetailsTitlePL = 45;
	
	public static int HSCouponDetailsTitlePR = 45;
	
	public static int HSCreditItemH = 240;
	
	/**
	 * Equal to HSCreditItemH, giving a 240 by 240 pair.
	 */
	public static int HSCreditItemIconW = 240;
	
	public static int HSCreditItemTextLPB = 30;
	
	public static int HSCreditItemTextLPL = 30;
	
	public static int HSCreditItemTextLPR = 30;
	
	public static int HSCreditItemTextLPT = 30;
	
	public static int HSCreditItemTextPB = 10;
	
	public static int HSCreditMallItemH = 560;
	
	public static int HSCreditMallItemIconH = 300;
	
	/**
	 * With HSCreditMallItemIconH this is 520 by 300; two items of 520 take 1040 of the 1080 width
	 * before any spacing.
	 */
	public static int HSCreditMallItemIconW = 520;
	
	public static int HSCreditMallItemLeftIconH = 48;
	
	public static int HSCreditMallItemLeftIconPR = 12;
	
	public static int HSCreditMallItemLeftIconW = 48;
	
	public static int HSCreditMallItemOpTypeH = 60;
	
	public static int HSCreditMallItemOpTypePLR = 20;
	
	public static int HSCreditMallItemTextLPB = 20;
	
	public static int HSCreditMallItemTextLPL = 20;
	
	public static int HSCreditMallItemTextLPR = 20;
	
	public static int HSCreditMallItemTextLPT = 20;
	
	public static int HSCreditMallItemTextPB = 10;
	
	public static int HSCreditRuleItemLineSpaceE = 12;
	
	public static int HSCreditRuleItemPB = 36;
	
	public static int HSCreditRuleItemPTLR = 45;
	
	public static int HSCreditTopH = 480;
	
	/**
	 * Out of HSCreditTopH 480, a 300 circle leaves 180.
	 */
	public static int HSCreditTopRadiusHW = 300;
	
	public static int HSCreditTopRadiusTextPB = 12;
	
	public static int HSCustomEditViewH = 144;
	
	public static int HSCustomEditViewPLR = 45;
	
	/**
	 * After HSDMyCombiShareBgPT 180 and HSDMyCombiShareBgPB 60, 960 of the 1200 remain.
	 */
	public static int HSDMyCombiShareBgH = 1200;
	
	public static int HSDMyCombiShareBgPB = 60;
	
	public static int HSDMyCombiShareBgPT = 180;
	
	public static int HSDSuccessBottomBetW = 30;
	
	public static int HSDSuccessBottomH = 180;
	
	public static int HSDSuccessBottomPB = 30;
	
	public static int HSDSuccessBottomPLR = 45;
	
	public static int HSDSuccessBottomPT = 30;
	
	/**
	 * Three of these make 990, which is 1080 less HSDSuccessBottomPLR 45 on both sides.
	 */
	public static int HSDSuccessBottomPerW = 330;
	
	public static int HSDSuccessCouponModeH = 600;
	
	public static int HSDSuccessEmailFramePB = 45;
	
	public static int HSDSuccessEmailFramePLRT = 45;
	
	public static int HSDSuccessEmailPart1H = 60;
	
	public static int HSDSuccessEmailPart2H = 60;
	
	public static int HSDSuccessEmailPart2PB = 30;
	
	public static int HSDSuccessEmailPartW = 990;
	
	public static int HSDSuccessEmailText1PTB = 30;
	
	public static int HSDSuccessEmailText2PB = 30;
	
	public static int HSDSuccessEmailTextBetH = 2;
	
	/**
	 * 900 is HSDSuccessEmailPartW 990 less HSDSuccessEmailFramePLRT 45 on each side.
	 */
	public static int HSDSuccessEmailTextBetW = 900;
	
	public static int HSDSuccessScrollPB = 180;
	
	public static int HSExchangeRecordsItemCreditPR = 45;
	
	public static int HSFAQBottomH = 150;
	
	public static int HSFAQBottomViewPB = 60;
	
	public static int HSFAQBottomViewPT = 60;
	
	public static int HSFAQBottomWihteP = 24;
	
	public static int HSFAQBottomYYH = 12;
	
	/**
	 * A 120 square, one ninth of the draft width.
	 */
	public static int HSFAQFeedBackAvatarHW = 120;
	
	public static int HSFAQFeedBackAvatarPL = 30;
	
	public static int HSFAQFeedBackSumbitH = 102;
	
	public static int HSFAQFeedBackSumbitW = 180;
	
	public static int HSFAQItemLineSpaceE = 12;
	
	public static int HSFAQItemPB = 36;
	
	public static int HSFAQItemPTLR = 45;
	
	public static int HSGridViewHSpacing = 30;
	
	public static int HSHomeFloatH = 180;
	
	public static int HSHomeFloatPB = 30;
	
	public static int HSHomeFloatPR = 30;
	
	/**
	 * With HSHomeFloatH this is a 180 square, with 30 each of right and bottom padding from
	 * HSHomeFloatPR and HSHomeFloatPB.
	 */
	public static int HSHomeFloatW = 180;
	
	/**
	 * One third of the 1080 draft width, like HSStripPerTabMessageW.
	 */
	public static int HSLevelGrowHW = 360;
	
	public static int HSLevelTopPB = 45;
	
	public static int HSLevelTopPLR = 45;
	
	public static int HSLevelTopPT = 45;
	
	public static int HSLevelTopPadPL = 30;
	
	public static int HSLevelTopPadPR = 30;
	
	public static int HSLevelTopPadPT = 30;
	
	public static int HSLevelTopToastPB = 20;
	
	public static int HSListItemPH = 30;
	
	/**
	 * The divider heights 12 and 16 live in two separate fields named by their values.
	 */
	public static int HSListViewDividerH12 = 12;
	
	public static int HSListViewDividerH16 = 16;
	
	public static int HSListViewFAQPB = 60;
	
	public static int HSListViewPTB16 = 16;
	
	public static int HSListViewPTB9 = 9;
	
	public static int HSLoginReForgetPwdH = 120;
	
	/**
	 * 18 taller than HSMYHeadAvatarW, while the logged-out height HSMYHeadAvatarUnLoginH equals
	 * that width at 240.
	 */
	public static int HSMYHeadAvatarH = 258;
	
	public static int HSMYHeadAvatarP = 30;
	
	public static int HSMYHeadAvatarPB = 48;
	
	public static int HSMYHeadAvatarUnLoginH = 240;
	
	public static int HSMYHeadAvatarUnLoginPB = 30;
	
	public static int HSMYHeadAvatarW = 240;
	
	public static int HSMYHeadH = 420;
	
	public static int HSMYItemMYAboutPL = 66;
	
	public static int HSMYItemMYCouponH = 150;
	
	public static int HSMYItemMYCouponLIconH = 66;
	
	public static int HSMYItemMYCouponLIconPLR = 48;
	
	public static int HSMYItemMYCouponLIconW = 84;
	
	public static int HSMYItemMYCouponRIconH = 42;
	
	public static int HSMYItemMYCouponRIconPLR = 30;
	
	public static int HSMYItemMYCouponRIconW = 42;
	
	public static int HSMYItemMYFavoritedH = 150;
	
	public static int HSMYItemMYSettingH = 150;
	
	public static int HSMYItemMYSettingPL = 66;
	
	public static int HSMYItemMYSettingPR = 45;
	
	public static int HSMessageH = 300;
	
	public static int HSMessageIconH = 150;
	
	public static int HSMessageIconPLR = 45;
	
	public static int HSMessageIconW = 150;
	
	public static int HSMessageLineSpaceE = 20;
	
	public static int HSMessageTitlePT = 30;
	
	public static int HSMyCard = 600;
	
	public static int HSMyCardDotMB = 30;
	
	public static int HSMyCardDotMT = 30;
	
	/**
	 * HSMyCardDotMT, HSMyCardDotWH and HSMyCardDotMB add to 30 + 18 + 30 = 78.
	 */
	public static int HSMyCardDotWH = 18;
	
	public static int HSMyCardDownH = 480;
	
	/**
	 * Margins of 90 on both sides leave 1080 - 180 = 900 of the draft width.
	 */
	public static int HSMyCardMLR = 90;
	
	public static int HSMyCardPT = 45;
	
	public static int HSMyCardSpace = 30;
	
	public static int HSMyCombiNoDataH = 400;
	
	public static int HSMyCombiNoDataPLRB = 45;
	
	public static int HSMyCombiNoDataPT = 45;
	
	public static int HSMyCombiNoDataTextPB = 45;
	
	public static int HSMyCombiNoDataTextPT = 45;
	
	/**
	 * 990 again: the draft width less 45 per side, matching HSMyCombiNoDataPLRB.
	 */
	public static int HSMyCombiNoDataW = 990;
	
	public static int HSMyCombiPopupPR = 60;
	
	public static int HSMyCombiPopupTextOnePB = 12;
	
	public static int HSMyCombiPopupTextOnePT = 30;
	
	public static int HSMyCombiPopupTextTwoPB = 30;
	
	public static int HSMyCombiShareBottomH = 240;
	
	public static int HSMyCombiShareBottomPB = 30;
	
	public static int HSMyCombiShareBottomPL = 45;
	
	public static int HSMyCombiShareBottomPR = 45;
	
	/**
	 * Same 330 as HSDSuccessBottomPerW; three of them make 990.
	 */
	public static int HSMyCombiShareBottomPerW = 330;
	
	public static int HSMyCombiShareBottomWeiXinCircleHW = 120;
	
	public static int HSMyCombiShareBottomWeiXinH = 120;
	
	public static int HSMyCombiShareBottomWeiXinW = 120;
	
	public static int HSMyCombiShareBottombewteenP = 30;
	
	public static int HSMyCombiShareText1PB = 12;
	
	public static int HSMyCombiShareText1PT = 45;
	
	public static int HSMyCombiShareText2PB = 45;
	
	public static int HSMyCombiShareTopToFriend2H = 300;
	
	/**
	 * Twice HSMyCombiShareTopToFriend2H, a 2:1 box, while HSMyCombiShareTopToFriendWH is a 300
	 * square.
	 */
	public static int HSMyCombiShareTopToFriend2W = 600;
	
	public static int HSMyCombiShareTopToFriendWH = 300;
	
	public static int HSNoDataLayoutPT = 60;
	
	public static int HSNoDataLayoutPT100 = 100;
	
	public static int HSNoDataTextPB = 20;
	
	public static int HSNormalDialogBottomH = 150;
	
	public static int HSNormalDialogBottomPLR = 30;
	
	/**
	 * With HSNormalDialogBtnW this is 360 by 120; HSNormalDialogBottomH is 30 taller at 150.
	 */
	public static int HSNormalDialogBtnH = 120;
	
	public static int HSNormalDialogBtnW = 360;
	
	public static int HSNormalDialogCloseP = 24;
	
	public static int HSNormalDialogCloseWH = 96;
	
	public static int HSNormalDialogIconPB = 20;
	
	public static int HSNormalDialogIconPR = 24;
	
	public static int HSNormalDialogIconWH = 60;
	
	/**
	 * A minimum height of 480, just over half of the 900 dialog width.
	 */
	public static int HSNormalDialogMinH = 480;
	
	public static int HSNormalDialogTextOneSpaceE = 12;
	
	public static int HSNormalDialogTextTwoSpaceE = 12;
	
	public static int HSNormalDialogTopPLR = 90;
	
	public static int HSNormalDialogTopPT = 90;
	
	/**
	 * HSNormalDialogTopPLR 90 on both sides leaves 900 - 180 = 720, exactly two HSNormalDialogBtnW
	 * of 360.
	 */
	public static int HSNormalDialogW = 900;
	
	public static int HSOpenCardBtnViewPLR = 45;
	
	public static int HSOpenCardPT = 45;
	
	public static int HSOpenCardToastB = 30;
	
	public static int HSOpenCardToastT = 30;
	
	/**
	 * The full draft width stored as a field; any size divided by it gives its share of the width,
	 * for example 990 / 1080 ≈ 0.92.
	 */
	public static int HSPMW = 1080;
	
	public static int HSPaddingH = 30;
	
	public static int HSPaddingyyH = 30;
	
	public static int HSPaddingyyPB = 6;
	
	public static int HSPagePH = 30;
	
	public static int HSQuickquanBtnH = 132;
	
	/**
	 * Two of these make 960, while HSQuickquanBtnW is 990.
	 */
	public static int HSQuickquanBtnHelfW = 480;
	
	/**
	 * 990 again: 1080 less 45 per side.
	 */
	public static int HSQuickquanBtnW = 990;
	
	public static int HSQuickquanBtnW354 = 354;
	
	public static int HSQuickquanBtnW440 = 440;
	
	/**
	 * 108 tall; HSSearchEdtPTB 18 at top and bottom leaves 72.
	 */
	public static int HSSearchEdtH = 108;
	
	public static int HSSearchEdtLayoutPB = 24;
	
	public static int HSSearchEdtLayoutPLR = 45;
	
	public static int HSSearchEdtPLR = 30;
	
	public static int HSSearchEdtPTB = 18;
	
	public static int HSSearchFragTopTextH = 120;
	
	public static int HSSearchGridHoriSpacing = 30;
	
	public static int HSSearchGridPT = 30;
	
	public static int HSSearchGridTH = 96;
	
	/**
	 * Three columns of 310 plus two HSSearchGridHoriSpacing gaps of 30 make 990, which is 1080
	 * less 45 per side.
	 */
	public static int HSSearchGridTW = 310;
	
	public static int HSSearchGridVerSpacing = 30;
	
	public static int HSSearchLayoutPB = 24;
	
	public static int HSSearchTypePaddingW = 45;
	
	public static int HSSettingHeadAvatarHW = 150;
	
	public static int HSSettingHeadPTB = 30;
	
	/**
	 * 210 tall, with HSSettingItemPLR 45 on each side.
	 */
	public static int HSSettingItemH = 210;
	
	public static int HSSettingItemPLR = 45;
	
	public static int HSSettingItemSwitchH = 72;
	
	/**
	 * With HSSettingItemSwitchH the switch is 132 by 72.
	 */
	public static int HSSettingItemSwitchW = 132;
	
	public static int HSSettingMB = 60;
	
	public static int HSSettingPT = 30;
	
	public static int HSSmallCombiCouponAddTopH = 30;
	
	public static int HSSmallCombiCouponAddTopPLR = 45;
	
	public static int HSSmallCombiCouponAddTopW = 990;
	
	public static int HSSmallCombiCouponDownH = 240;
	
	public static int HSSmallCouponAddTopH = 30;
	
	public static int HSSmallCouponAddTopLayoutH = 30;
	
	public static int HSSmallCouponBYYH = 12;
	
	public static int HSSmallCouponDotRedPB = 12;
	
	public static int HSSmallCouponDotRedPLR = 6;
	
	/**
	 * A 24 square with HSSmallCouponDotRedPLR 6 on each side adds up to 36 across.
	 */
	public static int HSSmallCouponDotRedWH = 24;
	
	public static int HSSmallCouponDownH = 240;
	
	public static int HSSmallCouponDownPB = 30;
	
	public static int HSSmallCouponDownPLR = 45;
	
	public static int HSSmallCouponDownTextLPB = 20;
	
	public static int HSSmallCouponDownTextLPR = 20;
	
	public static int HSSmallCouponDownTextLPT = 20;
	
	public static int HSSmallCouponDownTextPB = 6;
	
	public static int HSSmallCouponDownW = 200;
	
	public static int HSSmallCouponFlagWH = 90;
	
	/**
	 * Both dot line widths are 20, but they are separate fields.
	 */
	public static int HSSmallCouponFloatDotDownLineW = 20;
	
	public static int HSSmallCouponFloatDotLineW = 20;
	
	/**
	 * 240 tall, equal to HSSmallCouponDownH and HSSmallCombiCouponDownH.
	 */
	public static int HSSmallCouponH = 240;
	
	/**
	 * Same 200 as HSSmallCouponDownW.
	 */
	public static int HSSmallCouponIconW = 200;
	
	public static int HSSmallCouponLockedH = 48;
	
	public static int HSSmallCouponLockedMB = 12;
	
	public static int HSSmallCouponLockedML = 12;
	
	public static int HSSmallCouponLockedW = 150;
	
	public static int HSSmallCouponMoVEP = 30;
	
	public static int HSSmallCouponPresentIcon = 90;
	
	public static int HSSmallCouponPresentIconP = 12;
	
	public static int HSSmallCouponSwitchIcon = 90;
	
	public static int HSSmallCouponSwitchIconP = 12;
	
	public static int HSSmallCouponTextCountPR = 30;
	
	public static int HSSmallCouponTextLPB = 20;
	
	public static int HSSmallCouponTextLPL = 30;
	
	public static int HSSmallCouponTextLPR = 30;
	
	public static int HSSmallCouponTextLPT = 20;
	
	public static int HSSmallCouponTextPB = 6;
	
	public static int HSStatusBigIconH = 480;
	
	public static int HSStatusBigPT = 30;
	
	/**
	 * 30 larger than HSStatusBigQuanAvatarWH 120, or 15 per side when both share a centre.
	 */
	public static int HSStatusBigQuanAvatarFLWH = 150;
	
	public static int HSStatusBigQuanAvatarPR = 20;
	
	public static int HSStatusBigQuanAvatarWH = 120;
	
	public static int HSStatusBigQuanTopH = 150;
	
	public static int HSStatusBigTopH = 210;
	
	public static int HSStatusBigTopLineSpaceE = 12;
	
	public static int HSStatusBigTopPL = 45;
	
	public static int HSStatusBigTopPR = 45;
	
	public static int HSStatusBigTopPTB = 30;
	
	public static int HSStatusSmallAvatarWH = 120;
	
	public static int HSStatusSmallContentPR = 30;
	
	public static int HSStatusSmallLineSpaceE = 10;
	
	public static int HSStatusSmallPL = 45;
	
	public static int HSStatusSmallPR = 45;
	
	public static int HSStatusSmallPTB = 30;
	
	public static int HSStatusUnloginBtnH = 132;
	
	/**
	 * With HSStatusUnloginBtnH this is 600 by 132; 132 is also HSQuickquanBtnH and HSStripH.
	 */
	public static int HSStatusUnloginBtnW = 600;
	
	public static int HSStatusUnloginPB = 60;
	
	public static int HSStatusUnloginPLR = 45;
	
	public static int HSStatusUnloginPT = 60;
	
	public static int HSStatusUnloginTextPB = 45;
	
	public static int HSStatusUnloginTextPT = 45;
	
	public static int HSStatusUnloginTopH = 300;
	
	/**
	 * A 600 by 300 box, the same 2:1 as HSMyCombiShareTopToFriend2W and
	 * HSMyCombiShareTopToFriend2H.
	 */
	public static int HSStatusUnloginTopW = 600;
	
	public static int HSStripH = 132;
	
	/**
	 * A 6-tall indicator out of the 132 of HSStripH.
	 */
	public static int HSStripIndicatorH = 6;
	
	/**
	 * Five tabs of 216 fill exactly 1080, as do three of HSStripPerTabMessageW (360) and four of
	 * HSStripPerTabW (270), so a tab count and its width must change together.
	 */
	public static int HSStripPerTabHomeW = 216;
	
	public static int HSStripPerTabMessageW = 360;
	
	public static int HSStripPerTabW = 270;
	
	public static int HSStripTextPB = 36;
	
	/**
	 * HSTitleBarBackPTB takes 54 at top and bottom, leaving 168 - 108 = 60.
	 */
	public static int HSTitleBar = 168;
	
	public static int HSTitleBarBackBottomPL = 48;
	
	public static int HSTitleBarBackBottomPR = 48;
	
	public static int HSTitleBarBackBottomPTB = 54;
	
	public static int HSTitleBarBackPL = 48;
	
	public static int HSTitleBarBackPR = 48;
	
	public static int HSTitleBarBackPTB = 54;
	
	public static int HSTitleBarDetailsSharePL = 48;
	
	public static int HSTitleBarDetailsSharePR = 48;
	
	public static int HSTitleBarDetailsSharePTB = 54;
	
	public static int HSTitleBarNearPL = 30;
	
	public static int HSTitleBarNearPR = 30;
	
	public static int HSTitleBarNearPTB = 54;
	
	public static int HSTitleBarOpenCardPL = 30;
	
	public static int HSTitleBarOpenCardPR = 30;
	
	public static int HSTitleBarOpenCardPTB = 54;
	
	public static int HSTitleBarUserPL = 30;
	
	public static int HSTitleBarUserPR = 30;
	
	public static int HSTitleBarUserPSub25 = 9;
	
	public static int HSTitleBarUserPTB = 30;
	
	/**
	 * 600, matching HSMyCard and HSStatusUnloginTopW.
	 */
	public static int HSTutorialHPart1 = 600;
	
	public static int HSTutorialHPart2 = 400;
	
	/**
	 * The three tutorial heights add up to 600 + 400 + 500 = 1500.
	 */
	public static int HSTutorialHPart4 = 500;
	
	public static int HSTutorialPT = 60;
}
