/*
 * Holds one DAO per entity table, together with the DaoConfig each one works from, and builds all
 * of them once in the constructor from a shared map of config templates. Each template is cloned
 * before an identity scope is set up on it, so that scope, the cache of loaded entity objects,
 * belongs to this session alone. The DAOs are then registered by entity class, which lets the
 * inherited session methods route an entity to its DAO. The getters hand out the same instances
 * for the life of the session, and clear() empties every scope at once.
 */
package com.bririvan.fcassistant.greendao.gen;

import com.bririvan.fcassistant.greendao.bean.CalculatorHistory;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetail;
import com.bririvan.fcassistant.greendao.bean.ContactNotifyEventInfo;
import com.bririvan.fcassistant.greendao.bean.Diameter;
import com.bririvan.fcassistant.greendao.bean.GroupApprovalEventInfo;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.SNote;
import com.bririvan.fcassistant.greendao.bean.ShouLiao;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.bean.TreeType;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * There is one config per table; each holds the identity scope its DAO reads and writes, and
     * clear() resets these scopes.
     */
    private final DaoConfig contactNotifyEventInfoDaoConfig;
    private final DaoConfig priceDaoConfig;
    private final DaoConfig sNoteDaoConfig;
    private final DaoConfig lengthDaoConfig;
    private final DaoConfig diameterDaoConfig;
    private final DaoConfig treeTypeDaoConfig;
    private final DaoConfig shouLiaoDetailDaoConfig;
    private final DaoConfig groupApprovalEventInfoDaoConfig;
    private final DaoConfig shouLiaoDaoConfig;
    private final DaoConfig calculatorHistoryDetailDaoConfig;
    private final DaoConfig calculatorHistoryDaoConfig;

    /**
     * These DAOs are created only after their configs are ready, and each one receives this
     * session as its owner.
     */
    private final ContactNotifyEventInfoDao contactNotifyEventInfoDao;
    private final PriceDao priceDao;
    private final SNoteDao sNoteDao;
    private final LengthDao lengthDao;
    private final DiameterDao diameterDao;
    private final TreeTypeDao treeTypeDao;
    private final ShouLiaoDetailDao shouLiaoDetailDao;
    private final GroupApprovalEventInfoDao groupApprovalEventInfoDao;
    private final ShouLiaoDao shouLiaoDao;
    private final CalculatorHistoryDetailDao calculatorHistoryDetailDao;
    private final CalculatorHistoryDao calculatorHistoryDao;

    /**
     * daoConfigMap must hold an entry for each of the eleven DAO classes. A missing entry makes
     * get return null, and the clone call then throws a NullPointerException. type chooses which
     * kind of identity scope each config gets.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the shared template untouched, so another session built from the same map
        // does not share this scope.
        contactNotifyEventInfoDaoConfig = daoConfigMap.get(ContactNotifyEventInfoDao.class).clone();
        contactNotifyEventInfoDaoConfig.initIdentityScope(type);

        priceDaoConfig = daoConfigMap.get(PriceDao.class).clone();
        priceDaoConfig.initIdentityScope(type);

        sNoteDaoConfig = daoConfigMap.get(SNoteDao.class).clone();
        sNoteDaoConfig.initIdentityScope(type);

        lengthDaoConfig = daoConfigMap.get(LengthDao.class).clone();
        lengthDaoConfig.initIdentityScope(type);

        diameterDaoConfig = daoConfigMap.get(DiameterDao.class).clone();
        diameterDaoConfig.initIdentityScope(type);

        treeTypeDaoConfig = daoConfigMap.get(TreeTypeDao.class).clone();
        treeTypeDaoConfig.initIdentityScope(type);

        shouLiaoDetailDaoConfig = daoConfigMap.get(ShouLiaoDetailDao.class).clone();
        shouLiaoDetailDaoConfig.initIdentityScope(type);

        groupApprovalEventInfoDaoConfig = daoConfigMap.get(GroupApprovalEventInfoDao.class).clone();
        groupApprovalEventInfoDaoConfig.initIdentityScope(type);

        shouLiaoDaoConfig = daoConfigMap.get(ShouLiaoDao.class).clone();
        shouLiaoDaoConfig.initIdentityScope(type);

        calculatorHistoryDetailDaoConfig = daoConfigMap.get(CalculatorHistoryDetailDao.class).clone();
        calculatorHistoryDetailDaoConfig.initIdentityScope(type);

        calculatorHistoryDaoConfig = daoConfigMap.get(CalculatorHistoryDao.class).clone();
        calculatorHistoryDaoConfig.initIdentityScope(type);

        // The DAOs take the configs prepared above, so these lines must come after the clone and
        // initIdentityScope steps.
        contactNotifyEventInfoDao = new ContactNotifyEventInfoDao(contactNotifyEventInfoDaoConfig, this);
        priceDao = new PriceDao(priceDaoConfig, this);
        sNoteDao = new SNoteDao(sNoteDaoConfig, this);
        lengthDao = new LengthDao(lengthDaoConfig, this);
        diameterDao = new DiameterDao(diameterDaoConfig, this);
        treeTypeDao = new TreeTypeDao(treeTypeDaoConfig, this);
        shouLiaoDetailDao = new ShouLiaoDetailDao(shouLiaoDetailDaoConfig, this);
        groupApprovalEventInfoDao = new GroupApprovalEventInfoDao(groupApprovalEventInfoDaoConfig, this);
        shouLiaoDao = new ShouLiaoDao(shouLiaoDaoConfig, this);
        calculatorHistoryDetailDao = new CalculatorHistoryDetailDao(calculatorHistoryDetailDaoConfig, this);
        calculatorHistoryDao = new CalculatorHistoryDao(calculatorHistoryDaoConfig, this);

        // Maps each entity class to its DAO so that the inherited entity-level methods can find
        // the DAO for whatever entity they are given.
        registerDao(ContactNotifyEventInfo.class, contactNotifyEventInfoDao);
        registerDao(Price.class, priceDao);
        registerDao(SNote.class, sNoteDao);
        registerDao(Length.class, lengthDao);
        registerDao(Diameter.class, diameterDao);
        registerDao(TreeType.class, treeTypeDao);
        registerDao(ShouLiaoDetail.class, shouLiaoDetailDao);
        registerDao(GroupApprovalEventInfo.class, groupApprovalEventInfoDao);
        registerDao(ShouLiao.class, shouLiaoDao);
        registerDao(CalculatorHistoryDetail.class, calculatorHistoryDetailDao);
        registerDao(CalculatorHistory.class, calculatorHistoryDao);
    }
    
    /**
     * Drops the cached entity objects from all eleven scopes, so later loads build fresh objects
     * from the database. Objects already handed out are left as they are.
     */
    public void clear() {
        contactNotifyEventInfoDaoConfig.clearIdentityScope();
        priceDaoConfig.clearIdentityScope();
        sNoteDaoConfig.clearIdentityScope();
        lengthDaoConfig.clearIdentityScope();
        diameterDaoConfig.clearIdentityScope();
        treeTypeDaoConfig.clearIdentityScope();
        shouLiaoDetailDaoConfig.clearIdentityScope();
        groupApprovalEventInfoDaoConfig.clearIdentityScope();
        shouLiaoDaoConfig.clearIdentityScope();
        calculatorHistoryDetailDaoConfig.clearIdentityScope();
        calculatorHistoryDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor; since the fields are final,
     * repeated calls always give the same object.
     */
    public ContactNotifyEventInfoDao getContactNotifyEventInfoDao() {
        return contactNotifyEventInfoDao;
    }

    public PriceDao getPriceDao() {
        return priceDao;
    }

    public SNoteDao getSNoteDao() {
        return sNoteDao;
    }

    public LengthDao getLengthDao() {
        return lengthDao;
    }

    public DiameterDao getDiameterDao() {
        return diameterDao;
    }

    public TreeTypeDao getTreeTypeDao() {
        return treeTypeDao;
    }

    public ShouLiaoDetailDao getShouLiaoDetailDao() {
        return shouLiaoDetailDao;
    }

    public GroupApprovalEventInfoDao getGroupApprovalEventInfoDao() {
        return groupApprovalEventInfoDao;
    }

    public ShouLiaoDao getShouLiaoDao() {
        return shouLiaoDao;
    }

    public CalculatorHistoryDetailDao getCalculatorHistoryDetailDao() {
        return calculatorHistoryDetailDao;
    }

    public CalculatorHistoryDao getCalculatorHistoryDao() {
        return calculatorHistoryDao;
    }

}
