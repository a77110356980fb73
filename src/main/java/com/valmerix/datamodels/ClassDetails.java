/*
 * Holds one class's details, its member list and a per-student performance analysis as
 * getter/setter beans that can travel between Android components as Parcelables. ClassDetails owns
 * one ClassDetailsBean, one AnalysisBean and a list of ClassUsersBean, and AnalysisBean owns seven
 * lists of per-user statistic rows. A Parcel is read by position, so every writeToParcel and its
 * matching Parcel constructor must touch the same fields in the same order. Nested objects are
 * written and rebuilt through their own Parcelable code. The message and status fields of
 * ClassDetails are never put into a Parcel.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClassDetails implements Parcelable {

	/**
	 * Written second in the Parcel form. It may be null: writeParcelable records a null marker,
	 * and readParcelable turns that marker back into null.
	 */
	private AnalysisBean analysis;
	/**
	 * Parcelled as a typed list. A null list round-trips as null, because writeTypedList stores a
	 * length of -1 and createTypedArrayList reads that back as null.
	 */
	private ArrayList<ClassUsersBean> classUsers;
	/**
	 * Written first in the Parcel form, ahead of analysis and classUsers.
	 */
	private ClassDetailsBean class_details;
	/**
	 * writeToParcel leaves out message and status, so a copy rebuilt from a Parcel has message
	 * null and status 0 whatever the original held.
	 */
	private String message;
	private int status;

	public AnalysisBean getAnalysis() {
		return analysis;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this object.
	 */
	public ArrayList<ClassUsersBean> getClassUsers() {
		return classUsers;
	}

	public ClassDetailsBean getClass_details() {
		return class_details;
	}

	public String getMessage() {
		return message;
	}

	public int getStatus() {
		return status;
	}

	public void setAnalysis(AnalysisBean analysis) {
		this.analysis = analysis;
	}

	/**
	 * Keeps the caller's list reference without copying it, so the caller's later edits show up
	 * here and in any Parcel written afterwards.
	 */
	public void setClassUsers(ArrayList<ClassUsersBean> classUsers) {
		this.classUsers = classUsers;
	}

	public void setClass_details(ClassDetailsBean class_details) {
		this.class_details = class_details;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 0 declares that no parcelled content carries a file descriptor. Every nested bean in this
	 * class also returns 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes class_details, then analysis, then classUsers. The private Parcel constructor reads
	 * in exactly this order. Parcel data carries no field names, so a mismatch would shift every
	 * later read onto the wrong value. flags is passed on unchanged to the nested writes.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.class_details, flags);
		dest.writeParcelable(this.analysis, flags);
		// writeTypedList writes the size, then calls each ClassUsersBean's writeToParcel. On the
		// read side, createTypedArrayList reverses this with ClassUsersBean.CREATOR.
		dest.writeTypedList(this.classUsers);
	}

	/**
	 * This is the only constructor and it is private, so code outside this class gets instances
	 * through CREATOR. Each nested Parcelable is read with its own class's loader, which lets the
	 * Parcel resolve that class's CREATOR from the class name it stored.
	 */
	private ClassDetails(Parcel in) {
		this.class_details = in.readParcelable(ClassDetailsBean.class.getClassLoader());
		this.analysis = in.readParcelable(AnalysisBean.class.getClassLoader());
		// Yields a new ArrayList, or null when a null list was written.
		this.classUsers = in.createTypedArrayList(ClassUsersBean.CREATOR);
	}

	/**
	 * Android finds this public static field by name when it unparcels a ClassDetails. newArray
	 * backs the Parcel methods that build arrays of this type.
	 */
	public static final Creator<ClassDetails> CREATOR = new Creator<ClassDetails>() {
		@Override
		public ClassDetails createFromParcel(Parcel source) {
			return new ClassDetails(source);
		}

		@Override
		public ClassDetails[] newArray(int size) {
			return new ClassDetails[size];
		}
	};

	/**
	 * Holds seven lists of per-user statistic rows. Every row type carries userId, userName, count
	 * and three averages stored as Strings. MostScored, MostAcurate, LeastActive and MostActive
	 * rows also parcel profileImg as a seventh value, while LeastScored, LeastAcurate and
	 * StudentResults rows parcel only six.
	 */
	public static class AnalysisBean implements Parcelable {

		/**
		 * The three least* lists are declared as List, so their setters accept any List
		 * implementation. The Parcel constructor always fills them with ArrayLists.
		 */
		private List<LeastActiveBean> leastActive;
		private List<LeastAcurateBean> leastAcurate;
		private List<LeastScoredBean> leastScored;
		/**
		 * The most* lists and studentResults are ArrayList-typed. Their getters still return the
		 * most* lists as List; only getStudentResults exposes the ArrayList type.
		 */
		private ArrayList<MostActiveBean> mostActive;
		private ArrayList<MostAcurateBean> mostAcurate;
		private ArrayList<MostScoredBean> mostScored;
		private ArrayList<StudentResultsBean> studentResults;

		public List<LeastActiveBean> getLeastActive() {
			return leastActive;
		}

		public List<LeastAcurateBean> getLeastAcurate() {
			return leastAcurate;
		}

		public List<LeastScoredBean> getLeastScored() {
			return leastScored;
		}

		public List<MostActiveBean> getMostActive() {
			return mostActive;
		}

		public List<MostAcurateBean> getMostAcurate() {
			return mostAcurate;
		}

		public List<MostScoredBean> getMostScored() {
			return mostScored;
		}

		public ArrayList<StudentResultsBean> getStudentResults() {
			return studentResults;
		}

		public void setLeastActive(List<LeastActiveBean> leastActive) {
			this.leastActive = leastActive;
		}

		public void setLeastAcurate(List<LeastAcurateBean> leastAcurate) {
			this.leastAcurate = leastAcurate;
		}

		public void setLeastScored(List<LeastScoredBean> leastScored) {
			this.leastScored = leastScored;
		}

		public void setMostActive(ArrayList<MostActiveBean> mostActive) {
			this.mostActive = mostActive;
		}

		public void setMostAcurate(ArrayList<MostAcurateBean> mostAcurate) {
			this.mostAcurate = mostAcurate;
		}

		public void setMostScored(ArrayList<MostScoredBean> mostScored) {
			this.mostScored = mostScored;
		}

		public void setStudentResults(ArrayList<StudentResultsBean> studentResults) {
			this.studentResults = studentResults;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The write order is studentResults, mostActive, leastActive, mostAcurate, leastAcurate,
		 * mostScored, leastScored, which differs from the order the fields are declared in. The
		 * Parcel constructor mirrors this order, so any reordering has to be made in both places.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeTypedList(this.studentResults);
			dest.writeTypedList(this.mostActive);
			dest.writeTypedList(this.leastActive);
			dest.writeTypedList(this.mostAcurate);
			dest.writeTypedList(this.leastAcurate);
			dest.writeTypedList(this.mostScored);
			dest.writeTypedList(this.leastScored);
		}

		/**
		 * Protected and the only constructor, so there is no no-argument way to create an
		 * AnalysisBean from outside this package or its subclasses. Each list must be rebuilt with
		 * the CREATOR of its own element type. For example, reading a MostScoredBean list with
		 * LeastScoredBean.CREATOR would consume six values per row instead of seven and misalign
		 * everything after the first row.
		 */
		protected AnalysisBean(Parcel in) {
			this.studentResults = in.createTypedArrayList(StudentResultsBean.CREATOR);
			this.mostActive = in.createTypedArrayList(MostActiveBean.CREATOR);
			this.leastActive = in.createTypedArrayList(LeastActiveBean.CREATOR);
			this.mostAcurate = in.createTypedArrayList(MostAcurateBean.CREATOR);
			this.leastAcurate = in.createTypedArrayList(LeastAcurateBean.CREATOR);
			this.mostScored = in.createTypedArrayList(MostScoredBean.CREATOR);
			this.leastScored = in.createTypedArrayList(LeastScoredBean.CREATOR);
		}

		/**
		 * Used by ClassDetails' readParcelable call, which looks up this field by name through
		 * AnalysisBean's class loader.
		 */
		public static final Creator<AnalysisBean> CREATOR = new Creator<AnalysisBean>() {
			@Override
			public AnalysisBean createFromParcel(Parcel source) {
				return new AnalysisBean(source);
			}

			@Override
			public AnalysisBean[] newArray(int size) {
				return new AnalysisBean[size];
			}
		};

		/**
		 * One per-user row with no picture: userId and count as ints, and the name and three
		 * averages as Strings stored exactly as they are set.
		 */
		public static class LeastScoredBean implements Parcelable {

			/**
			 * The averages are kept as Strings. Nothing in this class parses or checks them, so
			 * null or non-numeric text passes through the setters and the Parcel unchanged.
			 */
			private String avgAccuracy;
			private String avgPercentage;
			private String avgRank;
			private int count;
			private int userId;
			private String userName;

			public String getAvgAccuracy() {
				return avgAccuracy;
			}

			public String getAvgPercentage() {
				return avgPercentage;
			}

			public String getAvgRank() {
				return avgRank;
			}

			public int getCount() {
				return count;
			}

			public int getUserId() {
				return userId;
			}

			public String getUserName() {
				return userName;
			}

			public void setAvgAccuracy(String avgAccuracy) {
				this.avgAccuracy = avgAccuracy;
			}

			public void setAvgPercentage(String avgPercentage) {
				this.avgPercentage = avgPercentage;
			}

			public void setAvgRank(String avgRank) {
				this.avgRank = avgRank;
			}

			public void setCount(int count) {
				this.count = count;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			/**
			 * The Parcel layout is userId, count, userName, avgPercentage, avgAccuracy, avgRank:
			 * two ints, then four Strings, six values in all. The constructor below reads the same
			 * six in the same order.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(this.userId);
				dest.writeInt(this.count);
				dest.writeString(this.userName);
				dest.writeString(this.avgPercentage);
				dest.writeString(this.avgAccuracy);
				dest.writeString(this.avgRank);
			}

			/**
			 * readString gives back null for any String that was null when written, so missing
			 * names or averages stay null after a round trip.
			 */
			protected LeastScoredBean(Parcel in) {
				this.userId = in.readInt();
				this.count = in.readInt();
				this.userName = in.readString();
				this.avgPercentage = in.readString();
				this.avgAccuracy = in.readString();
				this.avgRank = in.readString();
			}

			/**
			 * Used by AnalysisBean's constructor to rebuild each leastScored element.
			 */
			public static final Creator<LeastScoredBean> CREATOR = new Creator<LeastScoredBean>() {
				@Override
				public LeastScoredBean createFromParcel(Parcel source) {
					return new LeastScoredBean(source);
				}

				@Override
				public LeastScoredBean[] newArray(int size) {
					return new LeastScoredBean[size];
				}
			};
		}

		/**
		 * Same fields as LeastScoredBean plus profileImg. profileImg is written last, after the
		 * six values the two types share.
		 */
		public static class MostScoredBean implements Parcelable {

			private String avgAccuracy;
			private String avgPercentage;
			private String avgRank;
			private int count;
			private String profileImg;
			private int userId;
			private String userName;

			public String getAvgAccuracy() {
				return avgAccuracy;
			}

			public String getAvgPercentage() {
				return avgPercentage;
			}

			public String getAvgRank() {
				return avgRank;
			}

			public int getCount() {
				return count;
			}

			public String getProfileImg() {
				return profileImg;
			}

			public int getUserId() {
				return userId;
			}

			public String getUserName() {
				return userName;
			}

			public void setAvgAccuracy(String avgAccuracy) {
				this.avgAccuracy = avgAccuracy;
			}

			public void setAvgPercentage(String avgPercentage) {
				this.avgPercentage = avgPercentage;
			}

			public void setAvgRank(String avgRank) {
				this.avgRank = avgRank;
			}

			public void setCount(int count) {
				this.count = count;
			}

			public void setProfileImg(String profileImg) {
				this.profileImg = profileImg;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			/**
			 * Seven values: the shared userId, count, userName, avgPercentage, avgAccuracy and
			 * avgRank, then profileImg.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(this.userId);
				dest.writeInt(this.count);
				dest.writeString(this.userName);
				dest.writeString(this.avgPercentage);
				dest.writeString(this.avgAccuracy);
				dest.writeString(this.avgRank);
				dest.writeString(this.profileImg);
			}

			/**
			 * Must consume all seven values, including profileImg. Otherwise the next element in
			 * the typed list would start reading at the wrong position.
			 */
			protected MostScoredBean(Parcel in) {
				this.userId = in.readInt();
				this.count = in.readInt();
				this.userName = in.readString();
				this.avgPercentage = in.readString();
				this.avgAccuracy = in.readString();
				this.avgRank = in.readString();
				this.profileImg = in.readString();
			}

			/**
			 * Used by AnalysisBean's constructor to rebuild each mostScored element.
			 */
			public static final Creator<MostScoredBean> CREATOR = new Creator<MostScoredBean>() {
				@Override
				public MostScoredBean createFromParcel(Parcel source) {
					return new MostScoredBean(source);
				}

				@Override
				public MostScoredBean[] newArray(int size) {
					return new MostScoredBean[size];
				}
			};
		}

		/**
		 * Matches LeastScoredBean field for field, including its six-value Parcel layout. The two
		 * types are still separate Java types, each with its own CREATOR.
		 */
		public static class LeastAcurateBean implements Parcelable {

			private String avgAccuracy;
			private String avgPercentage;
			private String avgRank;
			private int count;
			private int userId;
			private String userName;

			public String getAvgAccuracy() {
				return avgAccuracy;
			}

			public String getAvgPercentage() {
				return avgPercentage;
			}

			public String getAvgRank() {
				return avgRank;
			}

			public int getCount() {
				return count;
			}

			public int getUserId() {
				return userId;
			}

			public String getUserName() {
				return userName;
			}

			public void setAvgAccuracy(String avgAccuracy) {
				this.avgAccuracy = avgAccuracy;
			}

			public void setAvgPercentage(String avgPercentage) {
				this.avgPercentage = avgPercentage;
			}

			public void setAvgRank(String avgRank) {
				this.avgRank = avgRank;
			}

			public void setCount(int count) {
				this.count = count;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			/**
			 * Same six-value order as LeastScoredBean: the two ints first, then userName and the
			 * three averages.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(this.userId);
				dest.writeInt(this.count);
				dest.writeString(this.userName);
				dest.writeString(this.avgPercentage);
				dest.writeString(this.avgAccuracy);
				dest.writeString(this.avgRank);
			}

			/**
			 * Reads the six values back in write order. It has no profileImg to read.
			 */
			protected LeastAcurateBean(Parcel in) {
				this.userId = in.readInt();
				this.count = in.readInt();
				this.userName = in.readString();
				this.avgPercentage = in.readString();
				this.avgAccuracy = in.readString();
				this.avgRank = in.readString();
			}

			/**
			 * Used by AnalysisBean's constructor to rebuild each leastAcurate element.
			 */
			public static final Creator<LeastAcurateBean> CREATOR = new Creator<LeastAcurateBean>() {
				@Override
				public LeastAcurateBean createFromParcel(Parcel source) {
					return new LeastAcurateBean(source);
				}

				@Override
				public LeastAcurateBean[] newArray(int size) {
					return new LeastAcurateBean[size];
				}
			};
		}

		/**
		 * Matches MostScoredBean field for field, including its seven-value Parcel layout that
		 * ends with profileImg.
		 */
		public static class MostAcurateBean implements Parcelable {

			private String avgAccuracy;
			private String avgPercentage;
			private String avgRank;
			private int count;
			private String profileImg;
			private int userId;
			private String userName;

			public String getAvgAccuracy() {
				return avgAccuracy;
			}

			public String getAvgPercentage() {
				return avgPercentage;
			}

			public String getAvgRank() {
				return avgRank;
			}

			public int getCount() {
				return count;
			}

			public String getProfileImg() {
				return profileImg;
			}

			public int getUserId() {
				return userId;
			}

			public String getUserName() {
				return userName;
			}

			public void setAvgAccuracy(String avgAccuracy) {
				this.avgAccuracy = avgAccuracy;
			}

			public void setAvgPercentage(String avgPercentage) {
				this.avgPercentage = avgPercentage;
			}

			public void setAvgRank(String avgRank) {
				this.avgRank = avgRank;
			}

			public void setCount(int count) {
				this.count = count;
			}

			public void setProfileImg(String profileImg) {
				this.profileImg = profileImg;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			/**
			 * The six shared values, then profileImg as the seventh.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(this.userId);
				dest.writeInt(this.count);
				dest.writeString(this.userName);
				dest.writeString(this.avgPercentage);
				dest.writeString(this.avgAccuracy);
				dest.writeString(this.avgRank);
				dest.writeString(this.profileImg);
			}

			/**
			 * Reads the seven values in write order.
			 */
			protected MostAcurateBean(Parcel in) {
				this.userId = in.readInt();
				this.count = in.readInt();
				this.userName = in.readString();
				this.avgPercentage = in.readString();
				this.avgAccuracy = in.readString();
				this.avgRank = in.readString();
				this.profileImg = in.readString();
			}

			/**
			 * Used by AnalysisBean's constructor to rebuild each mostAcurate element.
			 */
			public static final Creator<MostAcurateBean> CREATOR = new Creator<MostAcurateBean>() {
				@Override
				public MostAcurateBean createFromParcel(Parcel source) {
					return new MostAcurateBean(source);
				}

				@Override
				public MostAcurateBean[] newArray(int size) {
					return new MostAcurateBean[size];
				}
			};
		}

		/**
		 * Unlike the other least* row types, this one carries profileImg, so its Parcel form has
		 * seven values, not six.
		 */
		public static class LeastActiveBean implements Parcelable {

			private String avgAccuracy;
			private String avgPercentage;
			private String avgRank;
			private int count;
			private String profileImg;
			private int userId;
			private String userName;

			public String getAvgAccuracy() {
				return avgAccuracy;
			}

			public String getAvgPercentage() {
				return avgPercentage;
			}

			public String getAvgRank() {
				return avgRank;
			}

			public int getCount() {
				return count;
			}

			public String getProfileImg() {
				return profileImg;
			}

			public int getUserId() {
				return userId;
			}

			public String getUserName() {
				return userName;
			}

			public void setAvgAccuracy(String avgAccuracy) {
				this.avgAccuracy = avgAccuracy;
			}

			public void setAvgPercentage(String avgPercentage) {
				this.avgPercentage = avgPercentage;
			}

			public void setAvgRank(String avgRank) {
				this.avgRank = avgRank;
			}

			public void setCount(int count) {
				this.count = count;
			}

			public void setProfileImg(String profileImg) {
				this.profileImg = profileImg;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			/**
			 * The same seven-value order as the most* rows, with profileImg last.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(this.userId);
				dest.writeInt(this.count);
				dest.writeString(this.userName);
				dest.writeString(this.avgPercentage);
				dest.writeString(this.avgAccuracy);
				dest.writeString(this.avgRank);
				dest.writeString(this.profileImg);
			}

			/**
			 * Reads all seven values, profileImg included.
			 */
			protected LeastActiveBean(Parcel in) {
				this.userId = in.readInt();
				this.count = in.readInt();
				this.userName = in.readString();
				this.avgPercentage = in.readString();
				this.avgAccuracy = in.readString();
				this.avgRank = in.readString();
				this.profileImg = in.readString();
			}

			/**
			 * Used by AnalysisBean's constructor to rebuild each leastActive element.
			 */
			public static final Creator<LeastActiveBean> CREATOR = new Creator<LeastActiveBean>() {
				@Override
				public LeastActiveBean createFromParcel(Parcel source) {
					return new LeastActiveBean(source);
				}

				@Override
				public LeastActiveBean[] newArray(int size) {
					return new LeastActiveBean[size];
				}
			};
		}

		/**
		 * Same fields and seven-value Parcel layout as MostScoredBean and MostAcurateBean.
		 */
		public static class MostActiveBean implements Parcelable {

			private String avgAccuracy;
			private String avgPercentage;
			private String avgRank;
			private int count;
			private String profileImg;
			private int userId;
			private String userName;

			public String getAvgAccuracy() {
				return avgAccuracy;
			}

			public String getAvgPercentage() {
				return avgPercentage;
			}

			public String getAvgRank() {
				return avgRank;
			}

			public int getCount() {
				return count;
			}

			public String getProfileImg() {
				return profileImg;
			}

			public int getUserId() {
				return userId;
			}

			public String getUserName() {
				return userName;
			}

			public void setAvgAccuracy(String avgAccuracy) {
				this.avgAccuracy = avgAccuracy;
			}

			public void setAvgPercentage(String avgPercentage) {
				this.avgPercentage = avgPercentage;
			}

			public void setAvgRank(String avgRank) {
				this.avgRank = avgRank;
			}

			public void setCount(int count) {
				this.count = count;
			}

			public void setProfileImg(String profileImg) {
				this.profileImg = profileImg;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			/**
			 * The six shared values, then profileImg.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(this.userId);
				dest.writeInt(this.count);
				dest.writeString(this.userName);
				dest.writeString(this.avgPercentage);
				dest.writeString(this.avgAccuracy);
				dest.writeString(this.avgRank);
				dest.writeString(this.profileImg);
			}

			/**
			 * Reads the seven values back in write order.
			 */
			protected MostActiveBean(Parcel in) {
				this.userId = in.readInt();
				this.count = in.readInt();
				this.userName = in.readString();
				this.avgPercentage = in.readString();
				this.avgAccuracy = in.readString();
				this.avgRank = in.readString();
				this.profileImg = in.readString();
			}

			/**
			 * Used by AnalysisBean's constructor to rebuild each mostActive element.
			 */
			public static final Creator<MostActiveBean> CREATOR = new Creator<MostActiveBean>() {
				@Override
				public MostActiveBean createFromParcel(Parcel source) {
					return new MostActiveBean(source);
				}

				@Override
				public MostActiveBean[] newArray(int size) {
					return new MostActiveBean[size];
				}
			};
		}

		/**
		 * Row type for AnalysisBean.studentResults. Its Parcel form has the same six values as
		 * LeastScoredBean.
		 */
		public static class StudentResultsBean implements Parcelable {

			private String avgAccuracy;
			private String avgPercentage;
			private String avgRank;
			private int count;
			/**
			 * Has no getter or setter in this class and is left out of writeToParcel and the
			 * Parcel constructor, so a copy rebuilt from a Parcel has it null.
			 */
			private String profileImg;
			private int userId;
			private String userName;

			public String getAvgAccuracy() {
				return avgAccuracy;
			}

			public String getAvgPercentage() {
				return avgPercentage;
			}

			public String getAvgRank() {
				return avgRank;
			}

			public int getCount() {
				return count;
			}

			public int getUserId() {
				return userId;
			}

			public String getUserName() {
				return userName;
			}

			public void setAvgAccuracy(String avgAccuracy) {
				this.avgAccuracy = avgAccuracy;
			}

			public void setAvgPercentage(String avgPercentage) {
				this.avgPercentage = avgPercentage;
			}

			public void setAvgRank(String avgRank) {
				this.avgRank = avgRank;
			}

			public void setCount(int count) {
				this.count = count;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			/**
			 * Writes the six values userId, count, userName, avgPercentage, avgAccuracy and
			 * avgRank. profileImg is not among them.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(this.userId);
				dest.writeInt(this.count);
				dest.writeString(this.userName);
				dest.writeString(this.avgPercentage);
				dest.writeString(this.avgAccuracy);
				dest.writeString(this.avgRank);
			}

			/**
			 * Reads the same six values and leaves profileImg untouched.
			 */
			protected StudentResultsBean(Parcel in) {
				this.userId = in.readInt();
				this.count = in.readInt();
				this.userName = in.readString();
				this.avgPercentage = in.readString();
				this.avgAccuracy = in.readString();
				this.avgRank = in.readString();
			}

			/**
			 * Used by AnalysisBean's constructor to rebuild each studentResults element.
			 */
			public static final Creator<StudentResultsBean> CREATOR = new Creator<StudentResultsBean>() {
				@Override
				public StudentResultsBean createFromParcel(Parcel source) {
					return new StudentResultsBean(source);
				}

				@Override
				public StudentResultsBean[] newArray(int size) {
					return new StudentResultsBean[size];
				}
			};
		}
	}

	/**
	 * Summary of one class: its id, its name, an isAdmin flag and three counts. Nothing here links
	 * the counts to each other. For example, a totalParticipants of 3 with a minimumParticipants
	 * of 5 is stored exactly as given.
	 */
	public static class ClassDetailsBean implements Parcelable {

		private int classId;
		/**
		 * Its accessors are isAdmin() and setAdmin(), not getIsAdmin/setIsAdmin. ClassUsersBean
		 * names its accessors differently for a field of the same name.
		 */
		private boolean isAdmin;
		private int minimumParticipants;
		private String name;
		private int noOfAdmins;
		private int totalParticipants;

		public int getClassId() {
			return classId;
		}

		public int getMinimumParticipants() {
			return minimumParticipants;
		}

		public String getName() {
			return name;
		}

		public int getNoOfAdmins() {
			return noOfAdmins;
		}

		public int getTotalParticipants() {
			return totalParticipants;
		}

		public boolean isAdmin() {
			return isAdmin;
		}

		public void setAdmin(boolean admin) {
			isAdmin = admin;
		}

		public void setClassId(int classId) {
			this.classId = classId;
		}

		public void setMinimumParticipants(int minimumParticipants) {
			this.minimumParticipants = minimumParticipants;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNoOfAdmins(int noOfAdmins) {
			this.noOfAdmins = noOfAdmins;
		}

		public void setTotalParticipants(int totalParticipants) {
			this.totalParticipants = totalParticipants;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The layout is name, classId, isAdmin as one byte, noOfAdmins, minimumParticipants,
		 * totalParticipants. The flag travels as byte 1 for true and 0 for false.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.name);
			dest.writeInt(this.classId);
			dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
			dest.writeInt(this.noOfAdmins);
			dest.writeInt(this.minimumParticipants);
			dest.writeInt(this.totalParticipants);
		}

		protected ClassDetailsBean(Parcel in) {
			this.name = in.readString();
			this.classId = in.readInt();
			// Any nonzero byte reads as true. Given writeToParcel's encoding, 1 becomes true and 0
			// becomes false.
			this.isAdmin = in.readByte() != 0;
			this.noOfAdmins = in.readInt();
			this.minimumParticipants = in.readInt();
			this.totalParticipants = in.readInt();
		}

		/**
		 * Used by ClassDetails' readParcelable call for class_details.
		 */
		public static final Creator<ClassDetailsBean> CREATOR = new Creator<ClassDetailsBean>() {
			@Override
			public ClassDetailsBean createFromParcel(Parcel source) {
				return new ClassDetailsBean(source);
			}

			@Override
			public ClassDetailsBean[] newArray(int size) {
				return new ClassDetailsBean[size];
			}
		};
	}

	/**
	 * One class member: userId, name, img and an isAdmin flag. These are the elements of
	 * ClassDetails.classUsers.
	 */
	public static class ClassUsersBean implements Parcelable {

		private String img;
		private boolean isAdmin;
		private String name;
		private int userId;

		public String getImg() {
			return img;
		}

		public String getName() {
			return name;
		}

		public int getUserId() {
			return userId;
		}

		/**
		 * Here the accessors are isIsAdmin() and setIsAdmin(), whereas ClassDetailsBean uses
		 * isAdmin() and setAdmin() for a field of the same name.
		 */
		public boolean isIsAdmin() {
			return isAdmin;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setIsAdmin(boolean isAdmin) {
			this.isAdmin = isAdmin;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The layout is userId, name, img, then isAdmin as a single byte of 1 or 0. Here the flag
		 * comes last, while ClassDetailsBean writes its flag third.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.userId);
			dest.writeString(this.name);
			dest.writeString(this.img);
			dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
		}

		protected ClassUsersBean(Parcel in) {
			this.userId = in.readInt();
			this.name = in.readString();
			this.img = in.readString();
			// Reads the byte written last. Any nonzero value means true.
			this.isAdmin = in.readByte() != 0;
		}

		/**
		 * Used by ClassDetails' createTypedArrayList call to rebuild each member from the Parcel.
		 */
		public static final Creator<ClassUsersBean> CREATOR = new Creator<ClassUsersBean>() {
			@Override
			public ClassUsersBean createFromParcel(Parcel source) {
				return new ClassUsersBean(source);
			}

			@Override
			public ClassUsersBean[] newArray(int size) {
				return new ClassUsersBean[size];
			}
		};
	}
}
