/*
 * Turns the two archive requests into Rx observables from the shared HTTP manager's API, composing
 * the paged fetch and the delete each with its own scheduler helper from RxSchedulerHelper.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ArchivesInfoBean;

import rx.Observable;

public class JobFileModelImpl implements JobFileContract.JobFileModel {

	@Override
	public Observable<BaseBean> deleteArchives(int pcid) {
		return HttpRequestManger.getInstance().getDXHApis().delArchives(pcid)
				.compose(RxSchedulerHelper.justIoMain());
	}

	@Override
	public Observable<ArchivesInfoBean> getArchivesInfo(int page, int num) {
		return HttpRequestManger.getInstance().getDXHApis().archivesInfo(page, num)
				.compose(RxSchedulerHelper.cacheIoMain());
	}
}
