/*
 * Shows the user's bank cards in a card list and lets the user close the selected card after
 * confirming in a dialog. onCreate inflates the layout once, wires the close button and starts the
 * card request, and onCreateView only returns that cached view. A successful load fills the list
 * and reveals the button; when no cards are found, the host's onGoBack is called instead. A delete
 * request disables the button until the reply comes, and deleting the last card also sends the
 * user back.
 */
package com.pelvevex.quickquan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.dialog.DialogNormalDouble;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Card;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.view.QuickquanButton;
import com.pelvevex.quickquan.view.QuickquanCardListView;

import java.util.List;

public class FragmentBankcardList extends BaseFragment implements View.OnClickListener {
	private View fragView;
	private QuickquanCardListView cardListView;
	private QuickquanButton btnClose;
	private List<Card> listCard;

	/**
	 * Set in onAttach. It is used to leave this screen whenever no cards remain.
	 */
	protected OnFragmentBankcardListListener mListener;

	/**
	 * 此回调接口需要在父类activity中声明
	 */
	public interface OnFragmentBankcardListListener {
		public void onGoBack();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// 确保父类activity实现了回调接口
		try {
			// A host that does not implement the interface fails here at attach time, with its
			// name in the message, rather than later at the first onGoBack.
			mListener = (OnFragmentBankcardListListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "**** must implement OnArticleSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// viewpager_main is given only for layout params; attachToRoot is false, so the view is
		// not added to it.
		fragView = inflater.inflate(R.layout.fragment_bankcardlist, (ViewGroup) getActivity().findViewById(R.id.viewpager_main), false);

		initViewHelper();
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached view may still sit in an earlier parent. It is removed from that parent so
		// it can be returned again; the parent's other children stay.
		ViewGroup p = (ViewGroup) fragView.getParent();
		if (p != null) {
			p.removeView(fragView);
		}
		return fragView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clicks from any other view id are ignored.
		case R.id.btn_custombutton:
			closeCard();
			break;
		default:
			break;
		}
	}

	private void initView() {
		initCardView();
		initButton();
		// The request goes last because its callback uses cardListView and btnClose, which the two
		// calls above assign.
		getData();
	}

	private void initCardView() {
		cardListView = (QuickquanCardListView) fragView.findViewById(R.id.view_bankcardlist_view);
	}

	private void initButton() {
		btnClose = (QuickquanButton) fragView.findViewById(R.id.btn_bankcardlist_close);

		// The button starts hidden and is shown only once at least one card has loaded.
		btnClose.initOneThirdView(getString(R.string.closeCard), this);
		btnClose.setCustomButtonVisibility(View.GONE);
	}

	private void getData() {
		cardListView.getData(new HttpHelperCallBack() {
			@Override
			public void onHttpReturnJson(ReturnJsonData returnJsonData, int type) {
				// Status 1 is success. Any other status goes to request_Error and leaves the list
				// as it was.
				if (returnJsonData.getStatus() == 1) {
					updateData(returnJsonData);
				} else {
					viewHelper.request_Error(returnJsonData);
				}
			}
		});
	}

	private void updateData(ReturnJsonData returnJsonData) {
		String cardInfo = null;
		// Null data leaves cardInfo null for the parser; a null or empty result is then treated as
		// no cards.
		if (returnJsonData.getData() != null) {
			cardInfo = returnJsonData.getData().toString();
		}
		listCard = Json_Data_Info.BankCards_Json(cardInfo);

		if (listCard != null && listCard.size() > 0) {
			cardListView.updateList(listCard);
			cardListView.updateDot(getActivity());
			btnClose.setCustomButtonVisibility(View.VISIBLE);
		} else {
			// With no cards the host is told to go back, and the button stays hidden.
			mListener.onGoBack();
		}
	}

	public boolean hasNoCard() {
		// Also true before the first load finishes, since listCard is null until then.
		return listCard == null || listCard.size() <= 0;
	}

	public void closeCard() {
		DialogNormalDouble dialogDouble = new DialogNormalDouble();
		dialogDouble.showDialog(getActivity(), new QuickQuanCallBack() {
			@Override
			public void onCallback(int Type) {
				switch (Type) {
				// Type 0 closes with no action and type 1 confirms; other values do nothing.
				case 0:
					break;
				case 1:
					String cardId = cardListView.getSelectedCouponId();
					// The request is sent only for a logged-in user with a non-empty selected id;
					// otherwise nothing is sent and the button stays clickable.
					if (UserCenter.getInstance().isLogin() && cardId != null && !"".equals(cardId)) {
						// Disabled so a second delete can't be started while one is pending;
						// requestSuccess enables it again.
						btnClose.unClickableCustomButton();
						//提交服务端
						NetWorkHttpHelper.getInstance().postHttp_DeleteBankCards(cardId, new HttpHelperCallBack() {
							@Override
							public void onHttpReturnJson(ReturnJsonData returnJsonData, int type) {
								requestSuccess(returnJsonData);

							}
						});
					}

					break;
				}
			}
		}, true, false, getString(R.string.DialogTitleCloseCard), getString(R.string.DialogContentCloseCard), getString(R.string.DialogBtnOneCloseCard), getString(R.string.DialogBtnTwoCloseCard));
	}

	private void requestSuccess(ReturnJsonData returnJsonData) {
		// Enabled again on every reply, whether the status is good or not.
		btnClose.clickableCustomButton();
		if (returnJsonData.getStatus() == 1) {
			viewHelper.showToast(getActivity(), "成功关闭服务", 0, 0);
			// The count is read before updateDeleteList drops the card. A count of 1 means the
			// list is now empty: 1 card, delete, count was 1, so onGoBack.
			int count = cardListView.getCardCount();
			cardListView.updateDeleteList();
			cardListView.updateDot(getActivity());
			if (count == 1) {
				mListener.onGoBack();
			}
		} else {
			viewHelper.request_Error(returnJsonData);
		}
	}
}
