/*
 * Defines the three roles of the archive screen: the model returns Rx observables for a paged
 * archive fetch and a delete by id, the presenter exposes matching load and delete actions, and
 * the view receives the loaded result, a load failure or the delete outcome.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ArchivesInfoBean;

import rx.Observable;

public interface JobFileContract {
	interface JobFileModel extends BaseModel {
		Observable<ArchivesInfoBean> getArchivesInfo(int page, int num);

		Observable<BaseBean> deleteArchives(int pcid);
	}

	abstract class JobFilePresenter extends BasePresenter<JobFileModel, JobFileView> {
		abstract void loadArchives(int page, int num);

		abstract void deleteArchive(int pcId);
	}

	interface JobFileView extends BaseView {
		void showInfo(ArchivesInfoBean resultBean);

		void showLoadError();

		void onDeleteResult(BaseBean baseBean);
	}
}
